/*
 * OK-button callback of ItemClickListener's play-confirm dialog. It starts playback at the
 * position captured when the dialog opened, passing the same fragment fields as the direct path,
 * then closes the dialog.
 */
package dalsanex.tingshu.ui.home;

import android.content.DialogInterface;

import dalsanex.tingshu.ui.ViewPagerSongList;

final class PlayConfirmListener implements DialogInterface.OnClickListener {
    private final int position;
    final ItemClickListener listener;

    PlayConfirmListener(ItemClickListener itemClickListener, int i) {
        this.listener = itemClickListener;
        this.position = i;
    }

    /**
     * The cast holds because ItemClickListener builds this listener only when the activity is a
     * ViewPagerSongList.
     */
    public final void onClick(DialogInterface dialogInterface, int i) {
        ((ViewPagerSongList) this.listener.fragment.getActivity()).playFromPosition(this.listener.fragment.musicItems, this.position, this.listener.fragment.tabIndex, this.listener.fragment.sectionStart, this.listener.fragment.chapterPage, this.listener.fragment.sortOrder);
        dialogInterface.dismiss();
    }
}
