/*
 * Fetches search keywords off the UI thread into the activity, then sends message 1 so the handler
 * starts laying them out.
 */
package dalsanex.tingshu.ui;

import dalsanex.tingshu.data.ServerApi;

final class SearchLoadThread extends Thread {

	final SearchActivity activity;

	SearchLoadThread(SearchActivity activity) {
		super();
		this.activity = activity;
	}

	public final void run() {
		this.activity.keywords = ServerApi.getKeywords(Home
				.getMainApplication(this.activity));

		this.activity.handler.sendEmptyMessage(1);
	}
}
