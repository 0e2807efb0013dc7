package dalsanex.tingshu.ui;

final class AfterDeleteAllRunnable
        implements Runnable
{

    final DeleteAllThread thread;

    AfterDeleteAllRunnable(DeleteAllThread deleteallthread)
    {
        thread = deleteallthread;
    }

    public final void run()
    {
        // Hides the list during the refresh, then shows the list and footer again (8 = GONE, 0 =
        // VISIBLE).
        thread.downloadingList.getListView().setVisibility(8);
        DownloadingList.adapter.notifyDataSetChanged();
        thread.downloadingList.getListView().setVisibility(0);
        thread.downloadingList.menuLayout.setVisibility(0);
        DownloadingList.resetDeleting(thread.downloadingList);
        // A running task leaves the cache on its own thread, maybe while callbacks were still being
        // dropped, so the rows are built once more from the cache.
        DownloadingList.loadTasks(thread.downloadingList);
        DownloadingList.adapter.notifyDataSetChanged();
        DownloadingList.dismissProgressDialog(thread.downloadingList);
    }
}
