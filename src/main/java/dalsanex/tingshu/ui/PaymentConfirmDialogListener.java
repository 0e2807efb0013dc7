/*
 * Carries out an SMS payment once the user accepts the confirmation dialog.
 */
package dalsanex.tingshu.ui;

import android.content.DialogInterface;

/**
 * Runs commitSmsPayment first, then closes the dialog.
 */
final class PaymentConfirmDialogListener implements android.content.DialogInterface.OnClickListener
{
	final UserSMSPaymentActivity activity;

	PaymentConfirmDialogListener(UserSMSPaymentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// The dialog is dismissed only after commitSmsPayment returns, so an exception here would
		// leave it showing.
		activity.commitSmsPayment();
		dialog.dismiss();
	}
}
