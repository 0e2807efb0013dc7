/*
 * Runs on the UI thread for NotifyThread. It tells the adapter its data changed when one exists,
 * then redraws the visible rows.
 */
package dalsanex.tingshu.ui.home;

final class NotifyRunnable implements Runnable {
    final NotifyThread thread;

    NotifyRunnable(NotifyThread notifyThread) {
        this.thread = notifyThread;
    }

    public final void run() {
        if (this.thread.fragment.songAdapter != null) {
            this.thread.fragment.songAdapter.notifyDataSetChanged();
        }
        this.thread.fragment.listView.invalidateViews();
    }
}
