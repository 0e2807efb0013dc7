package dalsanex.tingshu.ui.home;

import android.content.DialogInterface;

final class RefreshConfirmListener implements DialogInterface.OnClickListener {
    final SongListFragment fragment;

    RefreshConfirmListener(SongListFragment songListFragment) {
        this.fragment = songListFragment;
    }

    /**
     * Starts the batch download first, then closes the dialog that asked to confirm it.
     */
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.startBatchDownload();
        dialogInterface.dismiss();
    }
}
