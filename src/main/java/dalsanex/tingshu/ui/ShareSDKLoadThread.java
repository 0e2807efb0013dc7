/*
 * Background thread that calls ServerApi.editThirdPartyUser with the title, URL and page index
 * given at construction. It then hands the returned TokenHolder to a ShareSDKResultRunnable on the
 * UI thread.
 */
package dalsanex.tingshu.ui;

import dalsanex.tingshu.data.ServerApi;
import dalsanex.tingshu.model.TokenHolder;

final class ShareSDKLoadThread extends Thread {
	final ShareSDKActivity activity;
	private final String url;
	private final String title;
	private final int pageIndex;
	
	ShareSDKLoadThread(ShareSDKActivity activity, String title, String url, int pageIndex) {
		this.activity = activity;
		this.title = title;
		this.url = url;
		this.pageIndex = pageIndex;
	}

    @Override
    public final void run() {
        TokenHolder tokenHolder = ServerApi.editThirdPartyUser(activity, title, url, pageIndex);
        // runOnUiThread posts the runnable, so the result is handled on the main thread.
        activity.runOnUiThread(new ShareSDKResultRunnable(this, tokenHolder));
    }
}
