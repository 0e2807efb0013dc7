/*
 * Walks the task list off the UI thread and restarts each task whose type is 4 through the
 * download service, skipping every other type. It then posts AfterResumeRunnable to redraw.
 */
package dalsanex.tingshu.ui;

import java.util.ArrayList;

import dalsanex.tingshu.model.DownloadItem;

final class ResumeAllThread extends Thread
{

    final DownloadingList downloadingList;

    ResumeAllThread(DownloadingList downloadinglist)
    {
        downloadingList = downloadinglist;
    }

    public final void run()
    {
        ArrayList arraylist = downloadingList.downloadManager.getTasks();
        for (int i = 0; i < arraylist.size(); i++)
        {
            DownloadItem musicitem2 = (DownloadItem) arraylist.get(i);
            switch (musicitem2.getType())
            {
                default:
                    break;
                case 4:
                    // Tasks are started by music id, with one service call per matching task.
                    DownloadingList.downloadService.getService().startDownloadTask2(musicitem2.getMusicId());
                    break;
            }
        }

        downloadingList.runOnUiThread(new AfterResumeRunnable(this));
    }
}
