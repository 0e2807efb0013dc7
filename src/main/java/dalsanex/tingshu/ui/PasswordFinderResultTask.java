/*
 * UI-thread handler for the reply to a submitted security answer.
 */
package dalsanex.tingshu.ui;

import android.app.Activity;
import android.widget.Toast;

import dalsanex.tingshutov.R;

import java.util.HashMap;

final class PasswordFinderResultTask implements Runnable {
	
	final PasswordFinderSubmitThread thread;
	private final HashMap<String, Object> result;
	
	PasswordFinderResultTask(
			final PasswordFinderSubmitThread thread, 
			final HashMap<String, Object> result) {
		
		this.thread = thread;
		this.result = result;
		
	}
	
	@Override
	public final void run() {
		
		// Progress is dismissed first, so every branch clears it.
		PasswordProtectionFinderActivity.dismissProgress(this.thread.activity);
		
		if ( this.result != null ) {
			
			int status = (Integer) this.result.get("status");
			
			// Status 0 closes the screen. The setting flow is told to reset protection and
			// receives RESULT_FIRST_USER; otherwise the recovered password from "pwd" is shown
			// inside the success message.
			if ( status == 0 ) {
				
				if ( this.thread.activity.fromPasswordSetting ) {
					
					Toast.makeText(
							this.thread.activity, 
							R.string.toast_please_reset_password_protection, 
							Toast.LENGTH_LONG
							)
					.show();
					
					this.thread.activity.setResult(Activity.RESULT_FIRST_USER);
					
				} else {
					
					Toast.makeText(
							this.thread.activity, 
							this.thread.activity.getString(
									R.string.toast_finder_password_success, 
									(String) this.result.get("pwd")
									), 
							Toast.LENGTH_LONG
							)
					.show();
					
				}
				
				this.thread.activity.finish();
				
			} else {
				
				// A nonzero status leaves the screen open and shows the server's "msg", so the
				// user can try another answer.
				Toast.makeText(
						this.thread.activity, 
						(String) this.result.get("msg"), 
						Toast.LENGTH_SHORT
						)
				.show();
				
			}
			
		} else {
			
			// A null result means no usable reply came back; the screen stays open.
			Toast.makeText(
					this.thread.activity, 
					R.string.toast_find_password_protection_failed, 
					Toast.LENGTH_SHORT
					)
			.show();
			
		}
		
	}
	
}
