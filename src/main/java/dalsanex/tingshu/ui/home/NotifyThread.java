/*
 * Thread whose only work is to post a NotifyRunnable to the given activity's UI thread, since list
 * views may be changed only there.
 */
package dalsanex.tingshu.ui.home;

import android.app.Activity;

final class NotifyThread extends Thread {
    private final Activity activity;
    final SongListFragment fragment;

    NotifyThread(SongListFragment songListFragment, Activity activity) {
        this.fragment = songListFragment;
        this.activity = activity;
    }

    public final void run() {
        this.activity.runOnUiThread(new NotifyRunnable(this));
    }
}
