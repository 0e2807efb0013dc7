/*
 * Runs on the UI thread after CategoryLoadThread finishes and hides the progress view. With
 * categories present, it sets fragment.state to 2, calls onCategoriesLoaded and refreshes the
 * adapter. Otherwise it sets state 3 and shows the empty view with a reason.
 */
package dalsanex.tingshu.ui.home;

import android.view.View;

import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

final class CategoryLoadResult implements Runnable
{
	final CategoryLoadThread owner;

	CategoryLoadResult(CategoryLoadThread categoryloadthread)
	{
		owner = categoryloadthread;
	}

	@Override
	public final void run() {
		
		owner.fragment.progressView.setVisibility(View.GONE);
		
		if(owner.fragment.categoryMaps!=null&&owner.fragment.categoryMaps.size()!=0)
		{
			// 2: loaded
			owner.fragment.state=2;
			CategoryFragment.onCategoriesLoaded(owner.fragment);
			owner.fragment.adapter.notifyDataSetChanged();
			owner.fragment.emptyView.setVisibility(View.GONE);
		}else
		{
			// 3: load failed
			owner.fragment.state=3;
			// update empty view to failed to load
			owner.fragment.emptyView.setVisibility(View.VISIBLE);
			// With a network available, an empty result is reported as failed data; without one,
			// it is reported as no connection.
			if(NetworkUtils.isNetworkAvailable(owner.fragment.context))
			{
				owner.fragment.emptyReasonView.setText(R.string.toast_get_data_failed);
			}else
			{
				owner.fragment.emptyReasonView.setText(R.string.toast_network_unconnect);
			}
		}
	}
};
