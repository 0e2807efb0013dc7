/*
 * Runs on the UI thread after the donor load. It explains an empty result, then always refreshes
 * the adapter and hides the progress view.
 */
package dalsanex.tingshu.ui;

import android.view.View;
import android.widget.Toast;

import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

/*
 * 刷新界面
 * 
 */
final class DonationListUpdateRunnable implements Runnable {
	final DonationListLoadThread loadThread;

	DonationListUpdateRunnable(DonationListLoadThread donationlistloadthread) {
		this.loadThread = donationlistloadthread;
	}

	@Override
	public final void run() {
		if (loadThread.activity.donationMaps == null
				|| loadThread.activity.donationMaps.size() == 0) {
			// With no network, a short toast is shown and the empty view is left as it was; with a
			// network, the empty view shows the no-donations message.
			if (!NetworkUtils.isNetworkAvailable(loadThread.activity))
				Toast.makeText(
						loadThread.activity,
						R.string.toast_network_unconnect, Toast.LENGTH_SHORT).show();
			else
				// 数据为空已有网络
				loadThread.activity.emptyView
						.setText(R.string.txt_donation_list_is_null);
		}
		loadThread.activity.donationAdapter.notifyDataSetChanged();
		loadThread.activity.progressView.setVisibility(View.GONE);
	}
}
