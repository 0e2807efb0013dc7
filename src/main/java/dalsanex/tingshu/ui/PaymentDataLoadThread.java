/*
 * Loads the SMS payment options off the UI thread and stores them on the activity: the
 * per-operator amount lists, the coin exchange unit price, the SMS rate and the pay-type table. It
 * then posts PaymentDataLoadedRunnable to fill the spinners on the UI thread.
 */
package dalsanex.tingshu.ui;

import dalsanex.tingshu.data.ServerApi;
import dalsanex.tingshu.model.ExchangeItem;

import java.util.ArrayList;

final class PaymentDataLoadThread extends Thread
{
	final UserSMSPaymentActivity activity;

	PaymentDataLoadThread(UserSMSPaymentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		activity.cmccMoneyOptions = activity.getSmsTypes("SmsPayment");
		activity.unionMoneyOptions = activity.getSmsTypes("SmsUnicomPrice");
		activity.telecomMoneyOptions = activity
				.getSmsTypes("SmsTelecomPrice");

		ArrayList<ExchangeItem> exchangeList = ServerApi.getStrategies(activity,
				"MoneyExchangeCoin");
		// A null or empty list leaves unitPrice as it was; the UI step treats a null unitPrice as
		// a failed load.
		if (exchangeList != null && exchangeList.size() > 0)
		{
			activity.unitPrice = exchangeList.get(0).getValue();
		}

		ArrayList<ExchangeItem> rateList = ServerApi.getStrategies(activity,
				"SMS");
		if (rateList != null && rateList.size() > 0)
		{
			activity.rate = rateList.get(0).getValue();
		}

		activity.payTypes = ServerApi.getSmsInfo(activity);

		// This is posted last, so every field is already written when the UI step reads it.
		activity.runOnUiThread(new PaymentDataLoadedRunnable(this));
	}
}
