/*
 * Confirm button of the pause-all dialog: it asks the downloading list to pause every download,
 * then closes the dialog.
 */
package dalsanex.tingshu.ui;

import android.content.DialogInterface;

final class PauseAllConfirmListener implements DialogInterface.OnClickListener {
    final BatchOperationClickListener parent;

    PauseAllConfirmListener(BatchOperationClickListener parent) {
        this.parent = parent;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.parent.list.pauseAllDownloads();
        dialog.dismiss();
    }
}
