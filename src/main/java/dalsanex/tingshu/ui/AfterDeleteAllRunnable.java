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
        DownloadingList.dismissProgressDialog(thread.downloadingList);
    }
}
