/*
 * Runs on the UI thread after DownloadingReloadThread. It hides the list while the adapter
 * redraws, shows it again, and sets the empty view's text.
 */
package dalsanex.tingshu.ui;

import dalsanex.tingshutov.R;

final class ListReloadRunnable
        implements Runnable
{
    final DownloadingReloadThread thread;

    ListReloadRunnable(DownloadingReloadThread downloadingreloadthread)
    {
        thread = downloadingreloadthread;
    }

    public final void run()
    {
        thread.downloadingList.getListView().setVisibility(8);
        DownloadingList.adapter.notifyDataSetChanged();
        thread.downloadingList.getListView().setVisibility(0);
        thread.downloadingList.emptyView.setText(R.string.no_downloading);
    }
}
