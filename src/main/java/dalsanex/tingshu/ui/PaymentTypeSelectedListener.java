/*
 * Switches the payment screen to another operator. It chooses that operator's amount list and pay
 * type, rebuilds the amount spinner, resets the chosen amount to the first option and refreshes
 * the supported-area display.
 */
package dalsanex.tingshu.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import dalsanex.tingshutov.R;

final class PaymentTypeSelectedListener implements AdapterView.OnItemSelectedListener
{
	final UserSMSPaymentActivity activity;

	PaymentTypeSelectedListener(UserSMSPaymentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
	{
		// Positions 0, 1 and 2 map to the three operator lists; any other position falls back to
		// the first list and the first pay type.
		switch (pos)
		{
		case 0:
			activity.moneyOptions = activity.cmccMoneyOptions;
			activity.area = activity.payTypes[0];
			break;

		case 1:
			activity.moneyOptions = activity.unionMoneyOptions;
			activity.area = activity.payTypes[1];
			break;

		case 2:
			activity.moneyOptions = activity.telecomMoneyOptions;
			activity.area = activity.payTypes[2];
			break;

		default:
			activity.moneyOptions = activity.cmccMoneyOptions;
			activity.area = activity.payTypes[0];
			break;
		}
		ArrayAdapter<String> moneyAdapter = new ArrayAdapter<String>(activity, R.layout.myspinner,
				activity.moneyOptions);
		moneyAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		activity.moneySpinner.setAdapter(moneyAdapter);

		// pos is stored as given, even when the default branch chose list 0.
		activity.operatorIndex = pos;
		// Resetting the amount keeps it from holding a value from the previous operator's list.
		activity.amount = activity.moneyOptions[0];
		UserSMSPaymentActivity.updateSupportArea(activity);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent)
	{
	}
}
