/*
 * Dialog button handler for the settings screen; its only action is dismissing the dialog,
 * whichever button fired.
 */
package dalsanex.tingshu.ui;

import android.content.DialogInterface;

final class SettingDialogDismissListener implements DialogInterface.OnClickListener {
    final Setting activity;

    SettingDialogDismissListener(Setting activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
