/*
 * Background thread that builds an SmsExtendedPayment from the activity's trade and card fields
 * plus the given account and password, and runs it. The returned map is then passed to
 * PaymentResultUpdater on the UI thread.
 */
package dalsanex.tingshu.ui;

import dalsanex.tingshu.payment.SmsExtendedPayment;

import java.util.HashMap;

final class PaymentThread2 extends Thread
{
	final YibaoPayActivity owner;
	private final String payAccount;
	private final String payPassword;

	PaymentThread2(YibaoPayActivity activity, String account, String password)
	{
		owner = activity;
		payAccount = account;
		payPassword = password;
	}

	@Override
	public final void run()
	{
		// The activity fields are read when the thread runs, not when it is constructed.
		SmsExtendedPayment payment = new SmsExtendedPayment(owner, owner.tradeName, owner.tradeType,
				owner.cardTypeName, payAccount, payPassword,
				owner.cardType, owner.donationUserName,
				owner.donationUserContact);
		HashMap result = payment.runPayment();
		owner.runOnUiThread(new PaymentResultUpdater(this, result));
	}
}
