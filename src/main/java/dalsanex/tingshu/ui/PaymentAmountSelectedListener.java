/*
 * Records the payment amount the user picks in the amount spinner.
 */
package dalsanex.tingshu.ui;

import android.view.View;
import android.widget.AdapterView;

final class PaymentAmountSelectedListener implements AdapterView.OnItemSelectedListener
{
	final UserSMSPaymentActivity activity;

	PaymentAmountSelectedListener(UserSMSPaymentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
	{
		// pos indexes into whichever options array the last operator choice installed, so it must
		// line up with the adapter built from that same moneyOptions.
		activity.amount = activity.moneyOptions[pos];
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent)
	{
	}
}
