/*
 * Background thread that sends the user's answer for the chosen security question through
 * ServerApi.backToPwd. It then hands the reply map to PasswordFinderResultTask on the UI thread.
 */
package dalsanex.tingshu.ui;

import dalsanex.tingshu.data.ServerApi;

import java.util.HashMap;

final class PasswordFinderSubmitThread extends Thread {
	
	final PasswordProtectionFinderActivity activity;
	private final String answer;
	
	PasswordFinderSubmitThread(
			final PasswordProtectionFinderActivity activity, 
			final String answer) {
		
		super();
		
		this.activity = activity;
		this.answer = answer;
		
	}
	
	@Override
	public final void run() {
		
		HashMap<String, Object> result;
		
		// questionText and questionId are read from the activity here, so they carry whatever the
		// spinner listener last set.
		result = ServerApi.backToPwd(
				this.activity,
				this.activity.accountName, 
				this.activity.questionText, 
				this.activity.questionId, 
				answer
				);
		
		this.activity.runOnUiThread(new PasswordFinderResultTask(this, result));
		
	}
	
}
