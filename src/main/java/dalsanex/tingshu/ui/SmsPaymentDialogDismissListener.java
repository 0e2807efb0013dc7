/*
 * Button handler for a dialog on the SMS payment screen; which is ignored, so every attached
 * button dismisses it alike.
 */
package dalsanex.tingshu.ui;

import android.content.DialogInterface;

/**
 * Only closes the dialog; nothing else runs.
 */
final class SmsPaymentDialogDismissListener implements android.content.DialogInterface.OnClickListener
{
	final UserSMSPaymentActivity activity;

	SmsPaymentDialogDismissListener(UserSMSPaymentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
