/*
 * Reloads tasks in the background, then posts ListReloadRunnable so the list is redrawn on the UI
 * thread.
 */
package dalsanex.tingshu.ui;

/**
 * 刷新整个列表
 */
final class DownloadingReloadThread extends Thread
{
    final DownloadingList downloadingList;

    DownloadingReloadThread(DownloadingList downloadinglist)
    {
        downloadingList = downloadinglist;
    }

    @Override
    public final void run()
    {
        DownloadingList.loadTasks(downloadingList);
        downloadingList.runOnUiThread(new ListReloadRunnable(this));
    }
}
