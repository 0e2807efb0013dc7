/*
 * Background thread that fetches the security questions for the activity's accountName and stores
 * the reply in pendingData. It then posts PasswordFinderLoadTask, which reads that field on the UI
 * thread.
 */
package dalsanex.tingshu.ui;

import dalsanex.tingshu.data.ServerApi;

final class PasswordFinderLoadThread extends Thread {

	final PasswordProtectionFinderActivity activity;
	
	PasswordFinderLoadThread(
			final PasswordProtectionFinderActivity activity) {
		
		super();
		
		this.activity = activity;
		
	}
	
	@Override
	public final void run() {
		
		// Stored before the post, so the task always sees this reply.
		this.activity.pendingData = ServerApi.getQuestion(
				this.activity, 
				this.activity.accountName
				);
		
		this.activity.runOnUiThread(new PasswordFinderLoadTask(this));
		
	}
	
}
