/*
 * Runs on the UI thread after PasswordFinderLoadThread has stored the server reply in pendingData.
 * It either fills the question spinner or closes the screen. What the screen reports depends on
 * fromPasswordSetting: the setting flow gets an activity result, and a standalone launch gets
 * toasts.
 */
package dalsanex.tingshu.ui;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import dalsanex.tingshutov.R;

final class PasswordFinderLoadTask implements Runnable {
	
	final PasswordFinderLoadThread thread;
	
	PasswordFinderLoadTask(
			final PasswordFinderLoadThread thread) {
		
		this.thread = thread;
		
	}

	@Override
	public final void run() {
		
		// The progress indicator is dismissed before any branch, so every outcome clears it.
		PasswordProtectionFinderActivity.dismissProgress(this.thread.activity);
		
		String[] items;
		ArrayAdapter<String> adapter;
		
		if ( this.thread.activity.pendingData != null ) {
			
			// Status 0 means both security questions came back. The unboxing expects "status" to
			// hold an Integer.
			if ( (Integer) this.thread.activity.pendingData.get("status") == 0 ) {
				
				// When opened from password setting, the user is first told to answer a question
				// before resetting.
				if ( this.thread.activity.fromPasswordSetting ) {
					
					Toast.makeText(
							this.thread.activity, 
							R.string.toast_please_answer_question_before_reset, 
							Toast.LENGTH_LONG
							)
					.show();
					
				}
				
				// Item 0 is question_A and item 1 is question_B;
				// PasswordFinderQuestionSelectListener maps positions using exactly this order.
				items = new String[]{
						(String) this.thread.activity.pendingData.get("question_A"),
						(String) this.thread.activity.pendingData.get("question_B")
				};
				
				adapter = new ArrayAdapter<String>(
						this.thread.activity, 
						R.layout.myspinner,
						items
						);
				
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				
				this.thread.activity.questionSpinner.setAdapter(adapter);
				this.thread.activity.questionSpinner.setOnItemSelectedListener(this.thread.activity.itemSelectedListener);
				
			} else {
				
				// Any nonzero status closes the screen. The setting flow receives
				// RESULT_FIRST_USER; otherwise the server's "msg" text is shown.
				if ( this.thread.activity.fromPasswordSetting ) {
					
					this.thread.activity.setResult(Activity.RESULT_FIRST_USER);
					
				} else {
					
					Toast.makeText(
							this.thread.activity, 
							(String) this.thread.activity.pendingData.get("msg"), 
							Toast.LENGTH_LONG
							)
					.show();
					
				}
				
				this.thread.activity.finish();
				
			}
			
		} else {
			
			// A null pendingData is treated as having no network reply. The setting flow receives
			// RESULT_CANCELED before the screen closes.
			Toast.makeText(
					this.thread.activity, 
					R.string.toast_cannot_get_password_protection_without_internet, 
					Toast.LENGTH_LONG
					)
			.show();
			
			if ( this.thread.activity.fromPasswordSetting ) {
				
				this.thread.activity.setResult(Activity.RESULT_CANCELED);
				
			}
			
			this.thread.activity.finish();
			
		}
		
	}
	
}
