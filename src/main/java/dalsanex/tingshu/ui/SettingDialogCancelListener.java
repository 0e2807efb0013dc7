/*
 * Dialog button handler on the settings screen whose only action is to dismiss the dialog,
 * whichever button was pressed.
 */
package dalsanex.tingshu.ui;

import android.content.DialogInterface;

final class SettingDialogCancelListener implements DialogInterface.OnClickListener {
    final Setting activity;

    SettingDialogCancelListener(Setting activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
