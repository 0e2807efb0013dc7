/*
 * Confirm handler for the clear-cache dialog. It resets every stored version in the local
 * database, then dismisses the dialog, whichever button was pressed.
 */
package dalsanex.tingshu.ui;

import android.content.DialogInterface;

import dalsanex.tingshu.utils.LocalDatabase;

final class SettingClearCacheConfirmListener implements DialogInterface.OnClickListener {
    final Setting activity;

    SettingClearCacheConfirmListener(Setting owner) {
        activity = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LocalDatabase.getInstance().resetAllVersions();
        dialog.dismiss();
    }
}
