/*
 * Dialog button listener that finishes the owning DialogActivity, whichever button was pressed.
 */
package dalsanex.tingshu.ui;

import android.content.DialogInterface;

final class DialogFinishListener implements DialogInterface.OnClickListener
{
	final DialogActivity owner;

	DialogFinishListener(DialogActivity activity)
	{
		owner = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		owner.finish();
	}
}
