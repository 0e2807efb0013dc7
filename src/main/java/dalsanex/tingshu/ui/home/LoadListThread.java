/*
 * Loads a fragment's chapters off the UI thread through SongListFragment.loadSongsFor, then posts
 * the result to the UI thread in a ListUpdateRunnable.
 */
package dalsanex.tingshu.ui.home;

import android.app.Activity;

import java.util.ArrayList;

final class LoadListThread extends Thread {
    private final int position;
    final SongListFragment fragment;

    LoadListThread(SongListFragment songListFragment, int i) {
        this.fragment = songListFragment;
        this.position = i;
    }

    public final void run() {
        // Without a context nothing is loaded and no UI update is posted.
        if (this.fragment.context != null) {
            // The stored position is zero-based and loadSongsFor receives it plus one, so tab 0
            // asks for 1.
            int i = this.position + 1;
            ArrayList loadSongs = SongListFragment.loadSongsFor(this.fragment, this.fragment.bookId, i);
            ((Activity) this.fragment.context).runOnUiThread(new ListUpdateRunnable(this, loadSongs));
        }
    }
}
