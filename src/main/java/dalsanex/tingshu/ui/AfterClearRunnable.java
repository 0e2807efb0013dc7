/*
 * Runs on the UI thread after ClearDownloadsThread stops every download, redrawing the rows and
 * dismissing the progress dialog.
 */
package dalsanex.tingshu.ui;

final class AfterClearRunnable
        implements Runnable
{
    final ClearDownloadsThread thread;

    AfterClearRunnable(ClearDownloadsThread cleardownloadsthread)
    {
        thread = cleardownloadsthread;
    }

    public final void run()
    {
        DownloadingList.adapter.notifyDataSetChanged();
        DownloadingList.dismissProgressDialog(thread.downloadingList);
    }
}
