/*
 * Runs either a recovery or a backup on the given activity, chosen once at construction, then
 * dismisses the dialog.
 */
package dalsanex.tingshu.ui;

import android.content.DialogInterface;

final class BackupDialogClickListener implements DialogInterface.OnClickListener {

	BackupDialogClickListener (final DataBackupAndRecoveryActivity activity, final boolean recovery) {
		this.activity = activity;
		this.recovery = recovery;
	}

	@Override
	public final void onClick (DialogInterface dialog, int which) {
		// The flag fixed in the constructor picks the branch and the which argument is ignored, so
		// every button wired to this listener triggers the same action.
		if (this.recovery) {
			DataBackupAndRecoveryActivity.startRecovery (this.activity);
		} else {
			DataBackupAndRecoveryActivity.startBackup (this.activity);
		}

		dialog.dismiss ();
	}

	private final boolean recovery;
	final DataBackupAndRecoveryActivity activity;
}
