/*
 * Runs on the UI thread after the records load. It shows why the list is empty when it is, then
 * refreshes the adapter and hides the progress view.
 */
package dalsanex.tingshu.ui;

import android.view.View;
import android.widget.Toast;

import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

final class ConsumeRecordsUpdateRunnable implements Runnable
{
    final ConsumeRecordsLoadThread loadThread;

    ConsumeRecordsUpdateRunnable(
            ConsumeRecordsLoadThread consumerecordsloadthread)
    {
        super();
        loadThread = consumerecordsloadthread;
    }

    @Override
    public final void run()
    {
        if (loadThread.activity.records == null || loadThread.activity.records.size() == 0)
        {
            // With no records, a missing network gets a short toast, while a working network puts
            // the no-records message into the empty view.
            if (!NetworkUtils.isNetworkAvailable(loadThread.activity))
                Toast.makeText(
                        loadThread.activity,
                        R.string.toast_network_unconnect, Toast.LENGTH_SHORT).show();
            else
				loadThread.activity.emptyView
						.setText(R.string.user_consume_recrds_is_null);
        }
        // This runs whether or not records came back, so the spinner is always removed and the
        // list always re-reads its count.
        loadThread.activity.recordsAdapter.notifyDataSetChanged();
        loadThread.activity.progressView.setVisibility(View.GONE);
    }
}
