/*
 * Button listener for the service start error dialog; it finishes the downloaded-items activity
 * through the handler that showed the dialog.
 */
package dalsanex.tingshu.ui;

import android.content.DialogInterface;

final class FinishOnDismissListener implements DialogInterface.OnClickListener {

    final DownloadedDirHandler parentHandler;

    FinishOnDismissListener(DownloadedDirHandler parentHandler) {
        this.parentHandler = parentHandler;
    }

    public final void onClick(DialogInterface dialog, int which) {
        this.parentHandler.activity.finish();
    }
}
