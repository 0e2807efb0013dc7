/*
 * Cancel-button callback of the play-confirm dialog built by ItemClickListener; it only closes the
 * dialog, so the tapped chapter is not played.
 */
package dalsanex.tingshu.ui.home;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener {
    final ItemClickListener listener;

    DialogCancelListener(ItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
