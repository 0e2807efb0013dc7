/*
 * Runs on the UI thread with the TokenHolder that ShareSDKLoadThread fetched and reads its token;
 * the result must be non-null.
 */
package dalsanex.tingshu.ui;

import dalsanex.tingshu.model.TokenHolder;

final class ShareSDKResultRunnable implements Runnable {
	final ShareSDKLoadThread parent;
	private final TokenHolder result;
	
	ShareSDKResultRunnable(ShareSDKLoadThread parent, TokenHolder result) {
		this.parent = parent;
		this.result = result;
	}

	@Override
	public final void run() {
        result.getToken();
	}
}
