/*
 * Makes the back button on the backup and recovery screen act like the system back key by calling
 * onBackPressed.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class DataBackupBackClickListener implements View.OnClickListener
{
	final DataBackupAndRecoveryActivity activity;

	DataBackupBackClickListener(DataBackupAndRecoveryActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.onBackPressed();
	}
}
