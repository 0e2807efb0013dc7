/*
 * Confirm button of the delete-all dialog: it tells the downloading list to delete every download,
 * then closes the dialog.
 */
package dalsanex.tingshu.ui;

import android.content.DialogInterface;

final class DeleteAllConfirmListener implements DialogInterface.OnClickListener {
    final BatchOperationClickListener parent;

    DeleteAllConfirmListener(BatchOperationClickListener parent) {
        this.parent = parent;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.parent.list.deleteAllDownloads();
        dialog.dismiss();
    }
}
