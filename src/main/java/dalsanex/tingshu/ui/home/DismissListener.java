/*
 * Dialog button callback whose onClick only closes the dialog and has no effect on the
 * SongListFragment it is built with.
 */
package dalsanex.tingshu.ui.home;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
    final SongListFragment fragment;

    DismissListener(SongListFragment songListFragment) {
        this.fragment = songListFragment;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
