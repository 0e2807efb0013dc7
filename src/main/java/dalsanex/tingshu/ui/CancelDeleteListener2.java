package dalsanex.tingshu.ui;

import android.content.DialogInterface;

/**
 * Cancel button of the delete dialog; it only dismisses the dialog, and nothing is deleted.
 */
final class CancelDeleteListener2 implements DialogInterface.OnClickListener {
    final DeleteItemClickListener parent;

    CancelDeleteListener2(DeleteItemClickListener parent) {
        this.parent = parent;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
