/*
 * One click handler shared by the submit and cancel buttons of the security question setting
 * screen; it chooses by the clicked view's id.
 */
package dalsanex.tingshu.ui;

import android.view.View;

import dalsanex.tingshutov.R;

final class PasswordSettingClickListener implements View.OnClickListener {
	
	final PasswordProtectionSettingActivity activity;
	
	PasswordSettingClickListener(
			final PasswordProtectionSettingActivity activity) {
		
		this.activity = activity;
		
	}
	
	@Override
	public final void onClick(
			View v) {
		
		// Submit hands the activity and view to submitSetting; cancel finishes the screen. Other
		// ids do nothing.
		switch ( v.getId() ) {
		
			case R.id.btn_password_protection_setting_submit:{
				
				PasswordProtectionSettingActivity.submitSetting(this.activity, v);
				
				break;
			}
			
			case R.id.btn_password_protection_setting_cancel: {
				
				this.activity.finish();
				
				break;
			}
		
		}
		
	}
	
}
