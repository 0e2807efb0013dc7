package dalsanex.tingshu.ui;

import android.content.DialogInterface;

/**
 * Only closes the dialog; nothing else runs.
 */
final class DialogDismissListener4 implements android.content.DialogInterface.OnClickListener
{
	final UserSMSPaymentActivity activity;

	DialogDismissListener4(UserSMSPaymentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
