/*
 * Updates the recharge records screen on the UI thread once LoadRecordsThread has stored the
 * records. The list adapter is refreshed and the progress view hidden in every case.
 */
package dalsanex.tingshu.ui;

import android.widget.Toast;

import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

final class LoadRecordsResultRunnable implements Runnable {
    final LoadRecordsThread thread;

    LoadRecordsResultRunnable(LoadRecordsThread thread2) {
        this.thread = thread2;
    }

    @Override
    public final void run() {
        // A null or empty list shows the no-network toast when offline. Otherwise it sets the
        // empty view's text to the no-records message.
        if (thread.activity.rechargeRecords == null || thread.activity.rechargeRecords.size() == 0) {
            if (!NetworkUtils.isNetworkAvailable(thread.activity)) {
                Toast.makeText(thread.activity, R.string.toast_network_unconnect, Toast.LENGTH_SHORT).show();
            } else {
                thread.activity.emptyView.setText(R.string.user_recharge_recrds_is_null);
            }
        }
        thread.activity.adapter.notifyDataSetChanged();
        // 8 is View.GONE.
        thread.activity.progressView.setVisibility(8);
    }
}
