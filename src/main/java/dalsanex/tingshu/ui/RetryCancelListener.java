/*
 * Cancel button of the 403 error dialog: it closes the dialog and leaves the item's download task
 * as it is.
 */
package dalsanex.tingshu.ui;

import android.content.DialogInterface;

final class RetryCancelListener implements DialogInterface.OnClickListener {

    final DownloadErrorHandler parent;

    RetryCancelListener(DownloadErrorHandler parent) {
        this.parent = parent;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
