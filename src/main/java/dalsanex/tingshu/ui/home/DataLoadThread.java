/*
 * Loads favorites on a worker thread through FavoritesFragment.loadFromDatabase, then posts
 * notifyDataSetChanged to the UI thread. fragment.context must be an Activity. The null check
 * skips the refresh if the adapter does not exist yet.
 */
package dalsanex.tingshu.ui.home;

import android.app.Activity;

/**
 * 收藏夹 - 在后台读取数据库，然后在 UI 线程刷新列表
 */
final class DataLoadThread extends Thread {
	final FavoritesFragment fragment;

	DataLoadThread(FavoritesFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		FavoritesFragment.loadFromDatabase(fragment);
		((Activity) fragment.context).runOnUiThread(new Runnable() {
			public void run() {
				if (fragment.adapter != null) {
					fragment.adapter.notifyDataSetChanged();
				}
			}
		});
	}
}
