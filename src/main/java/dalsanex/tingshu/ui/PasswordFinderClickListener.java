/*
 * One click handler shared by the submit and cancel buttons of the password recovery screen; it
 * picks the action from the clicked view's id.
 */
package dalsanex.tingshu.ui;

import android.view.View;

import dalsanex.tingshutov.R;

final class PasswordFinderClickListener implements View.OnClickListener {
	
	final PasswordProtectionFinderActivity activity;
	
	PasswordFinderClickListener(
			final PasswordProtectionFinderActivity activity) {
		
		this.activity = activity;
		
	}
	
	@Override
	public final void onClick(
			View v) {
		
		// Submit passes the clicked view to findPassword; cancel finishes the screen. Any other id
		// does nothing.
		switch ( v.getId() ) {
		
			case R.id.btn_password_protection_setting_submit:{
				
				this.activity.findPassword(v);
				
				break;
			}
			
			case R.id.btn_password_protection_setting_cancel: {
				
				this.activity.finish();
				
				break;
			}
		
		}
		
	}
	
}
