/*
 * Stops all downloads, removes each task by its music id, and reloads the task rows on this
 * background thread. It then posts AfterDeleteAllRunnable to redraw.
 */
package dalsanex.tingshu.ui;

import java.util.ArrayList;

import dalsanex.tingshu.model.DownloadItem;

final class DeleteAllThread extends Thread
{
    final DownloadingList downloadingList;

    DeleteAllThread(DownloadingList downloadinglist)
    {
        downloadingList = downloadinglist;
    }

    @Override
    public final void run()
    {
        DownloadingList.downloadService.getService().stopAllDownloads();
        ArrayList<DownloadItem> arraylist = downloadingList.downloadManager.getTasks();
        // Removal goes from the last task to the first, so indices stay valid if removing shrinks
        // this list.
        for (int i = arraylist.size() - 1; i >= 0; i--)
            DownloadingList.downloadService.getService().removeDownloadTask2(arraylist.get(i).getMusicId());

        DownloadingList.loadTasks(downloadingList);
        downloadingList.runOnUiThread(new AfterDeleteAllRunnable(this));
    }
}
