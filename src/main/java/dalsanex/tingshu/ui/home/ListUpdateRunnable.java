/*
 * Applies a loaded chapter list on the UI thread for LoadListThread. It hides the progress view,
 * then shows either the list with a new SongListAdapter or the empty view. It then restores the
 * selection, and resumes playback only when this fragment's tab is the activity's current page.
 */
package dalsanex.tingshu.ui.home;

import android.view.View;

import dalsanex.tingshu.ui.ViewPagerSongList;

import java.util.ArrayList;

final class ListUpdateRunnable implements Runnable {
    private final ArrayList list;
    final LoadListThread thread;

    ListUpdateRunnable(LoadListThread loadListThread, ArrayList arrayList) {
        this.thread = loadListThread;
        this.list = arrayList;
    }

    public final void run() {
        this.thread.fragment.progressView.setVisibility(View.GONE);
        this.thread.fragment.emptyView.setVisibility(View.GONE);
        if (this.list.size() > 0) {
            this.thread.fragment.listView.setVisibility(View.VISIBLE);
            // The empty from and to arrays leave all row binding to SongListAdapter.getView.
            this.thread.fragment.songAdapter = new SongListAdapter(this.thread.fragment, this.thread.fragment.context, this.list, new String[0], new int[0]);
            this.thread.fragment.listView.setAdapter(this.thread.fragment.songAdapter);
            // songData must be the same list as the adapter's data, because the row listeners look
            // up their maps in songData by adapter position.
            this.thread.fragment.songData = this.list;
            this.thread.fragment.listView.setOnItemClickListener(this.thread.fragment.itemClickListener);
            this.thread.fragment.songAdapter.notifyDataSetChanged();
        } else {
            // An empty result keeps the old songData and adapter and hides the list instead.
            this.thread.fragment.listView.setVisibility(View.GONE);
            this.thread.fragment.emptyView.setVisibility(View.VISIBLE);
        }
        this.thread.fragment.restoreSelection();
        if (this.thread.fragment.getActivity() != null && (this.thread.fragment.getActivity() instanceof ViewPagerSongList)) {
            int tabIx = ((ViewPagerSongList) this.thread.fragment.getActivity()).getCurrentPage();
            // A current page of -1 never matches a tab index, so playback is not resumed then.
            if (tabIx != -1 && this.thread.fragment.tabIndex == tabIx) {
                this.thread.fragment.resumePlayback();
            }
        }
    }
}
