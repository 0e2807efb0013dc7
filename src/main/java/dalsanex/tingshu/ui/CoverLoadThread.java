/*
 * Background step started by AccountInfoRunnable: reopens the account_info preferences into
 * moreActivity.accountPrefs, resolves the stored cover value to a path through
 * AdvertCache.getIconPath, and posts that path to CoverSetRunnable on the UI thread.
 */
package dalsanex.tingshu.ui;

import android.content.Context;

import dalsanex.tingshu.data.AdvertCache;

final class CoverLoadThread extends Thread {
	final AccountInfoRunnable parent;
	
	CoverLoadThread(AccountInfoRunnable parent) {
		this.parent = parent;
	}
	
	public final void run() {
		parent.loadAccountThread.moreActivity.accountPrefs = parent.loadAccountThread.moreActivity.getSharedPreferences("account_info", Context.MODE_PRIVATE);
		final String cover = AdvertCache.getIconPath(parent.loadAccountThread.moreActivity.accountPrefs.getString("cover", ""), parent.loadAccountThread.moreActivity);
        parent.loadAccountThread.moreActivity.runOnUiThread(new CoverSetRunnable(this, cover));
	}
}
