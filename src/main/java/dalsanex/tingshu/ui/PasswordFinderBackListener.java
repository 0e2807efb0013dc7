/*
 * Click handler for the back button on the password recovery screen; each click forwards to the
 * activity's onBackPressed.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class PasswordFinderBackListener implements View.OnClickListener {
	
	final PasswordProtectionFinderActivity activity;
	
	PasswordFinderBackListener(
			final PasswordProtectionFinderActivity activity) {
		
		this.activity = activity;
		
	}
	
	@Override
	public final void onClick(
			View v) {
		
		this.activity.onBackPressed();
		
	}
	
}
