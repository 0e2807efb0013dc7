/*
 * Click handler for the back button on the security question setting screen; each click calls
 * onBackPressed.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class PasswordSettingBackListener implements View.OnClickListener {
	
	final PasswordProtectionSettingActivity activity;
	
	PasswordSettingBackListener(
			final PasswordProtectionSettingActivity activity) {
		
		this.activity = activity;
		
	}
	
	@Override
	public final void onClick(
			View v) {
		
		this.activity.onBackPressed();
		
	}
	
}
