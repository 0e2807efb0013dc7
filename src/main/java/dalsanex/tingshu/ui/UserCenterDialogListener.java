/*
 * Dialog button listener that opens UserCenter and finishes the DialogActivity, whichever button
 * was pressed.
 */
package dalsanex.tingshu.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class UserCenterDialogListener implements DialogInterface.OnClickListener
{
	final DialogActivity owner;

	UserCenterDialogListener(DialogActivity activity)
	{
		owner = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		Intent intent = new Intent();
		intent.setClass(owner, UserCenter.class);
		owner.startActivity(intent);
		owner.finish();
	}
}
