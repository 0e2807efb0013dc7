/*
 * Starts the account refresh: calls ServerApi.refreshUserInfo off the UI thread and hands its
 * boolean result to AccountInfoRunnable on the UI thread.
 */
package dalsanex.tingshu.ui;

import dalsanex.tingshu.data.ServerApi;

final class LoadAccountThread extends Thread {
	final HomeMore moreActivity;
	
	LoadAccountThread(HomeMore moreActivity) {
		this.moreActivity = moreActivity;
	}
	
	public final void run() {
        final boolean b = ServerApi.refreshUserInfo(this.moreActivity);
		moreActivity.runOnUiThread(new AccountInfoRunnable(this, b));
	}

}
