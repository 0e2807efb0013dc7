/*
 * Button handler for a dialog on the backup and recovery screen; which is ignored, so every
 * attached button acts alike.
 */
package dalsanex.tingshu.ui;

import android.content.DialogInterface;

/**
 * Closes the dialog with no further action.
 */
final class BackupDialogDismissListener implements DialogInterface.OnClickListener
{
	final DataBackupAndRecoveryActivity owner;

	BackupDialogDismissListener(DataBackupAndRecoveryActivity activity)
	{
		owner = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
