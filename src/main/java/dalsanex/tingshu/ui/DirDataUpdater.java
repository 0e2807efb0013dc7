/*
 * UI-thread step run after DirDataLoadThread. It hides the progress view, then either refreshes
 * the adapter or shows the empty view with a reason.
 */
package dalsanex.tingshu.ui;

import android.view.View;

import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

/**
 * 更新目录数据
 * */
final class DirDataUpdater implements Runnable
{
	final DirDataLoadThread owner;

	DirDataUpdater(DirDataLoadThread loadThread)
	{
		owner = loadThread;
	}

	@Override
	public final void run()
	{
		owner.owner.progressView.setVisibility(View.GONE);
		// A null or empty dataList sets needReload. The reason text shown then depends on whether
		// the network is available: failed data when connected, not connected otherwise.
		if (owner.owner.dataList == null
				|| owner.owner.dataList.size() == 0)
		{
			owner.owner.needReload = true;
			owner.owner.emptyView.setVisibility(View.VISIBLE);
			if (NetworkUtils.isNetworkAvailable(owner.owner))
			{
				owner.owner.emptyReasonView.setText(R.string.toast_get_data_failed);
			}
			else
			{
				owner.owner.emptyReasonView.setText(R.string.toast_network_unconnect);
			}
		}
		else
		{
			// Clearing needReload here marks the data as loaded.
			owner.owner.needReload = false;
			owner.owner.adapter.notifyDataSetChanged();
			owner.owner.emptyView.setVisibility(View.GONE);
		}
	}
}
