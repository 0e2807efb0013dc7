/*
 * Cancel-button callback for the delete-confirm dialogs of both the song list and the recent list.
 * onClick only closes the dialog, so nothing is deleted.
 */
package dalsanex.tingshu.ui.home;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener {
    final DeleteClickListener listener;

    DeleteCancelListener(DeleteClickListener deleteClickListener) {
        this.listener = deleteClickListener;
    }

    // 删除播放信息取消 (RecentlyFragment)
    RecentlyFragment fragment;

    DeleteCancelListener(RecentlyFragment recentlyfragment) {
        // For recent-list dialogs the listener is null; only the fragment field is set.
        this((DeleteClickListener) null);
        fragment = recentlyfragment;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
