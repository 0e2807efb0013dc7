/*
 * Posted by DownloadingRefreshThread once tasks are loaded; redraws the download rows on the UI
 * thread and sets the empty view's text.
 */
package dalsanex.tingshu.ui;

import dalsanex.tingshutov.R;

final class DownloadingEmptyUpdater
        implements Runnable
{

    final DownloadingRefreshThread refresher;

    DownloadingEmptyUpdater(DownloadingRefreshThread refresher1)
    {
        refresher = refresher1;
    }

    public final void run()
    {
        DownloadingList.adapter.notifyDataSetChanged();
        refresher.connection.downloadingList.emptyView.setText(R.string.no_downloading);
    }
}
