package dalsanex.tingshu.ui.home;

import android.view.View;

final class DownloadAllListener implements View.OnClickListener {
    final SongListFragment fragment;

    DownloadAllListener(SongListFragment songListFragment) {
        this.fragment = songListFragment;
    }

    public final void onClick(View view) {
        long j = this.fragment.bookId;
        // Asks the fragment to load the chapters of this fragment's own tab again.
        SongListFragment.startLoadingFor(this.fragment, this.fragment.tabIndex);
    }
}
