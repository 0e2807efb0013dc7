/*
 * Stops all downloads through the bound download service off the UI thread, then posts
 * AfterClearRunnable to refresh the list.
 */
package dalsanex.tingshu.ui;

final class ClearDownloadsThread extends Thread
{
    final DownloadingList downloadingList;

    ClearDownloadsThread(DownloadingList downloadinglist)
    {
        downloadingList = downloadinglist;
    }

    @Override
    public final void run()
    {
        DownloadingList.downloadService.getService().stopAllDownloads();
        downloadingList.runOnUiThread(new AfterClearRunnable(this));
    }
}
