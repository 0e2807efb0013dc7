package dalsanex.tingshu.ui;

import android.content.DialogInterface;

/**
 * Closes the dialog with no further action.
 */
final class DialogDismissListener5 implements DialogInterface.OnClickListener
{
	final DataBackupAndRecoveryActivity owner;

	DialogDismissListener5(DataBackupAndRecoveryActivity activity)
	{
		owner = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
