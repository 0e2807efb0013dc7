/*
 * Plays the tapped chapter, asking first when the same book is already playing. If the playback
 * service is playing this fragment's book, tapping the chapter at the current queue position does
 * nothing. Tapping any other position opens a confirm dialog whose OK goes to PlayConfirmListener.
 * Otherwise playback starts at once through the activity's playFromPosition.
 */
package dalsanex.tingshu.ui.home;

import android.view.View;
import android.widget.AdapterView;

import dalsanex.tingshu.ui.ViewPagerSongList;
import dalsanex.tingshu.view.CustomDialog;
import dalsanex.tingshutov.R;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final SongListFragment fragment;

    ItemClickListener(SongListFragment songListFragment) {
        this.fragment = songListFragment;
    }

    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        if (this.fragment.getActivity() != null) {
            if (this.fragment.getActivity() instanceof ViewPagerSongList) {
                // The book ids are compared as text, so bookId is first turned into its decimal
                // string.
                if (ViewPagerSongList.playbackService != null && ViewPagerSongList.playbackService.isPlaying() && String.valueOf(this.fragment.bookId).equals(ViewPagerSongList.playbackService.getBookId())) {
                    if (position == ViewPagerSongList.playbackService.getQueuePosition()) {
                        // This return also skips invalidateViews, since the rows have not changed.
                        return;
                    }
                    new CustomDialog.Builder(this.fragment.getActivity(), R.style.dialogs)
                            .setTitle(R.string.dialog_title_play_confirm)
                            .setMessage(R.string.dialog_message_play_confirm)
                            .setOkButton(R.string.confirm, new PlayConfirmListener(this, position))
                            .setCancelButton(R.string.cancel, new DialogCancelListener(this))
                            .create().show();
                } else {
                    ((ViewPagerSongList) this.fragment.getActivity()).playFromPosition(this.fragment.musicItems, position, this.fragment.tabIndex, this.fragment.sectionStart, this.fragment.chapterPage, this.fragment.sortOrder);
                }
            }
            // Redraws the visible rows so SongListAdapter can colour the title of the playing url;
            // this runs even when the activity is not a ViewPagerSongList.
            this.fragment.listView.invalidateViews();
        }
    }
}
