/*
 * Cancel button of the pause-all dialog: it closes the dialog without pausing anything.
 */
package dalsanex.tingshu.ui;

import android.content.DialogInterface;

final class PauseAllCancelListener implements DialogInterface.OnClickListener {
    final BatchOperationClickListener parent;
    
    PauseAllCancelListener(BatchOperationClickListener parent) {
        this.parent = parent;
    }
    
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
