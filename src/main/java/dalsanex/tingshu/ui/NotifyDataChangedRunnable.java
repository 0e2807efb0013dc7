/*
 * Posted to the UI thread by RefreshThread so the static downloading adapter redraws after the
 * tasks reload.
 */
package dalsanex.tingshu.ui;

final class NotifyDataChangedRunnable implements Runnable {

    final RefreshThread thread;

    NotifyDataChangedRunnable(RefreshThread thread) {
        this.thread = thread;
    }

    public final void run() {
        DownloadingList.adapter.notifyDataSetChanged();
    }
}
