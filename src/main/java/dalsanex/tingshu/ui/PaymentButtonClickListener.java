/*
 * Handles the commit and cancel buttons on the SMS payment screen. Commit hands off to
 * confirmPayment, cancel closes the screen, and any other view id is ignored.
 */
package dalsanex.tingshu.ui;

import android.view.View;

import dalsanex.tingshutov.R;

final class PaymentButtonClickListener implements View.OnClickListener
{
	final UserSMSPaymentActivity activity;

	PaymentButtonClickListener(UserSMSPaymentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_recharge_commit:
		{
			UserSMSPaymentActivity.confirmPayment(activity);
			break;
		}
		case R.id.btn_recharge_cancel:
		{
			activity.finish();
			break;
		}
		default:
			break;
		}
	}
}
