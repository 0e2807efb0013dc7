/*
 * Fetches an upload token for the account's .jpg file off the UI thread into
 * moreActivity.uploadToken, then posts PortraitRefreshRunnable, which starts the upload.
 */
package dalsanex.tingshu.ui;

import dalsanex.tingshu.data.ServerApi;

final class PortraitLoadThread extends Thread {
	final HomeMore moreActivity;
	
	PortraitLoadThread(HomeMore moreActivity) {
		this.moreActivity = moreActivity;
	}
	
	public final void run() {
    	moreActivity.uploadToken = ServerApi.getUploadToken(moreActivity, moreActivity.account + ".jpg");
    	moreActivity.runOnUiThread(new PortraitRefreshRunnable(this));
	}
}
