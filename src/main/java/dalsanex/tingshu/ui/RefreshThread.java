/*
 * Loads the download tasks off the UI thread, then posts the adapter refresh back to the UI
 * thread.
 */
package dalsanex.tingshu.ui;

final class RefreshThread extends Thread {

    final DownloadingList list;

    RefreshThread(DownloadingList list) {
        this.list = list;
    }

    public final void run() {
        DownloadingList.loadTasks(this.list);
        list.runOnUiThread(new NotifyDataChangedRunnable(this));
    }
}
