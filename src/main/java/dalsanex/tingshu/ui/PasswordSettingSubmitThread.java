/*
 * Background thread that sends the current and new security question and answer through
 * ServerApi.editUser. It then posts the boolean result to PasswordSettingResultTask on the UI
 * thread.
 */
package dalsanex.tingshu.ui;

import dalsanex.tingshu.data.ServerApi;

final class PasswordSettingSubmitThread extends Thread {
	
	final PasswordProtectionSettingActivity activity;
	private final String question;
	private final String answer;
	private final String newQuestion;
	private final String newAnswer;

	PasswordSettingSubmitThread(
			final PasswordProtectionSettingActivity activity, 
			final String question, 
			final String answer,
			final String newQuestion,
			final String newAnswer) {
		
		super();
		
		this.activity = activity;
		this.question = question;
		this.answer = answer;
		this.newQuestion = newQuestion;
		this.newAnswer = newAnswer;
		
	}
	
	@Override
	public final void run() {
		
		boolean success;
		
		success = ServerApi.editUser(
				this.activity, 
				this.question, 
				this.answer,
				this.newQuestion,
				this.newAnswer
				);
		
		// The result is posted back because the toast and finish must run on the UI thread.
		this.activity.runOnUiThread(new PasswordSettingResultTask(this, success));
		
	}
	
}
