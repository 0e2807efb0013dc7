/*
 * Dialog button listener whose only action is to dismiss the dialog it belongs to.
 */
package dalsanex.tingshu.ui;

import android.content.DialogInterface;

final class PayForNoAdDialogDismissListener implements DialogInterface.OnClickListener {
    final UserPayForNoAdActivity activity;

    PayForNoAdDialogDismissListener(UserPayForNoAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {
        di.dismiss();
    }
}
