/*
 * Runs on the UI thread after DownloadThread finishes downloadAllChapters. It updates the
 * fragment's download list, then redraws the list rows if the list view exists.
 */
package dalsanex.tingshu.ui.home;

final class UpdateRunnable implements Runnable {
    final DownloadThread thread;

    UpdateRunnable(DownloadThread downloadThread) {
        this.thread = downloadThread;
    }

    public final void run() {
        this.thread.fragment.updateDownloadList();
        if (this.thread.fragment.listView != null) {
            this.thread.fragment.listView.invalidateViews();
        }
    }
}
