/*
 * Cancel button of the delete-item confirm dialog: it only closes the dialog, so the file and the
 * list stay as they were.
 */
package dalsanex.tingshu.ui;

import android.content.DialogInterface;

final class CancelItemDeleteListener implements DialogInterface.OnClickListener {
    final DeleteItemClickListener parent;

    CancelItemDeleteListener(DeleteItemClickListener parent) {
        this.parent = parent;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
