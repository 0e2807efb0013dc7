package dalsanex.tingshu.ui.home;

import android.content.DialogInterface;

final class RefreshConfirmListener implements DialogInterface.OnClickListener {
    final SongListFragment fragment;

    RefreshConfirmListener(SongListFragment songListFragment) {
        this.fragment = songListFragment;
    }

    /**
     * Reloads the list first, then closes the dialog that asked for the refresh.
     */
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.reload();
        dialogInterface.dismiss();
    }
}
