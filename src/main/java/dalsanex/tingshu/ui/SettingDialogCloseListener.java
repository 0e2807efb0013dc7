/*
 * Dialog button handler on the settings screen that only dismisses the dialog, whatever the value
 * of which.
 */
package dalsanex.tingshu.ui;

import android.content.DialogInterface;

final class SettingDialogCloseListener implements DialogInterface.OnClickListener {
    final Setting activity;

    SettingDialogCloseListener(Setting activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
