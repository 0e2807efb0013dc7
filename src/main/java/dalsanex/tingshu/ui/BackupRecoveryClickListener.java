/*
 * Routes clicks on the backup and recovery buttons to the activity's static confirmation dialog,
 * passing true with the backup message or false with the recovery message. The flag and message
 * are the only difference between the two paths, and clicks from any other view are ignored.
 */
package dalsanex.tingshu.ui;

import android.view.View;

import dalsanex.tingshutov.R;

final class BackupRecoveryClickListener implements View.OnClickListener {
    final DataBackupAndRecoveryActivity activity;

    BackupRecoveryClickListener(DataBackupAndRecoveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_data_backup:
                DataBackupAndRecoveryActivity.showConfirmDialog(activity, true, R.string.dialog_data_backup_confirm_message);
                break;
            case R.id.button_data_recovery:
                DataBackupAndRecoveryActivity.showConfirmDialog(activity, false, R.string.dialog_data_recovery_confirm_message);
                break;
        }
    }
}
