/*
 * Started when the download service connects; loads the tasks off the UI thread, then posts
 * DownloadingEmptyUpdater to redraw the list.
 */
package dalsanex.tingshu.ui;

final class DownloadingRefreshThread extends Thread
{

    final DownloadingServiceConnection connection;

    DownloadingRefreshThread(DownloadingServiceConnection connection)
    {
        this.connection = connection;
    }

    @Override
    public final void run()
    {
        DownloadingList.loadTasks(connection.downloadingList);
        connection.downloadingList.runOnUiThread(new DownloadingEmptyUpdater(this));
    }
}
