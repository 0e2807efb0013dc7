/*
 * Loads categories off the UI thread, setting fragment.state to 1 first, then posts
 * CategoryLoadResult to the UI thread. The context must be an Activity.
 */
package dalsanex.tingshu.ui.home;

import android.app.Activity;

import dalsanex.tingshu.utils.NetworkUtils;

final class CategoryLoadThread extends Thread
{
	final CategoryFragment fragment;

	CategoryLoadThread(CategoryFragment CatFragment)
	{
		super();
		fragment = CatFragment;
	}

	@Override
	public final void run() {
		int i=0;
		// 1: loading
		fragment.state=1;
		do
		{
			// Retries while the result is empty and the network is up, at most three calls in all;
			// for example, an empty first fetch followed by a filled second fetch makes 2 calls.
			CategoryFragment.fetchCategories(fragment);
		} while(++i < 3 && (fragment.categoryMaps==null || fragment.categoryMaps.size() == 0)&&
				NetworkUtils.isNetworkAvailable(fragment.context));
		((Activity)fragment.context).runOnUiThread(new CategoryLoadResult(this));
	}
};
