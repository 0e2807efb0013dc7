/*
 * UI-thread handler for the outcome of saving security questions. It clears the progress
 * indicator, then shows a result toast.
 */
package dalsanex.tingshu.ui;

import android.widget.Toast;

import dalsanex.tingshutov.R;

final class PasswordSettingResultTask implements Runnable {
	
	final PasswordSettingSubmitThread thread;
	private final boolean success;
	
	PasswordSettingResultTask(
			final PasswordSettingSubmitThread thread, 
			final boolean success) {
		
		this.thread = thread;
		this.success = success;
		
	}
	
	@Override
	public final void run() {
		
		PasswordProtectionSettingActivity.dismissProgress(this.thread.activity);
		
		// Only on success does the screen close; on failure it stays open so the user can retry.
		if ( this.success ) {
			
			Toast.makeText(this.thread.activity, R.string.toast_set_password_protection_success, Toast.LENGTH_SHORT).show();
			this.thread.activity.finish();
			
			return ;
		}
		
		Toast.makeText(this.thread.activity, R.string.toast_set_password_protection_failed, Toast.LENGTH_SHORT).show();
		
	}
	
}
