/*
 * Runs the SMS payment off the UI thread using the activity's trade name, type, amount and donor
 * details. It picks a payment class by operator index, then posts the result map to
 * PaymentResultRunnable2 on the UI thread.
 */
package dalsanex.tingshu.ui;

import dalsanex.tingshu.payment.SmsPaymentTypeOne;
import dalsanex.tingshu.payment.SmsPaymentTypeTwo;
import dalsanex.tingshu.payment.SmsPaymentTypeZero;

import java.util.HashMap;

final class PaymentSubmitThread extends Thread
{
	final UserSMSPaymentActivity activity;

	PaymentSubmitThread(UserSMSPaymentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		HashMap<String, Object> ret;
		// Index 0 uses SmsPaymentTypeTwo and index 1 uses SmsPaymentTypeZero; any other value,
		// including 2, falls through to SmsPaymentTypeOne.
		if (activity.operatorIndex == 0)
		{
			SmsPaymentTypeTwo smsPayment = new SmsPaymentTypeTwo(activity, activity.tradeName,
					activity.tradeType, activity.amount, activity.donationUserName,
					activity.donationUserContact);
			ret = smsPayment.runPayment();
		}
		else if (activity.operatorIndex == 1)
		{
			SmsPaymentTypeZero smsPayment = new SmsPaymentTypeZero(activity, activity.tradeName,
					activity.tradeType, activity.amount, activity.donationUserName,
					activity.donationUserContact);
			ret = smsPayment.runPayment();
		}
		else
		{
			SmsPaymentTypeOne smsPayment = new SmsPaymentTypeOne(activity, activity.tradeName,
					activity.tradeType, activity.amount, activity.donationUserName,
					activity.donationUserContact);
			ret = smsPayment.runPayment();
		}
		// The map from runPayment is passed on as it is; the result step reads its resultMsg and
		// needFinish keys.
		activity.runOnUiThread(new PaymentResultRunnable2(this, ret));
	}
}
