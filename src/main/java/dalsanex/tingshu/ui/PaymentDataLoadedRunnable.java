/*
 * Runs on the UI thread after the payment data has loaded and first hides the progress dialog. If
 * both prices and all three amount lists arrived, it fills the operator and amount spinners for
 * the current operator index and then attaches the selection listeners. Otherwise it shows a
 * failure toast and closes the screen.
 */
package dalsanex.tingshu.ui;

import android.widget.ArrayAdapter;
import android.widget.Toast;

import dalsanex.tingshutov.R;

final class PaymentDataLoadedRunnable implements Runnable
{
	final PaymentDataLoadThread loadThread;

	PaymentDataLoadedRunnable(PaymentDataLoadThread loadThread)
	{
		this.loadThread = loadThread;
	}

	@Override
	public final void run()
	{
		UserSMSPaymentActivity.dismissProgressDialog(loadThread.activity);

		if (loadThread.activity.unitPrice != null && loadThread.activity.rate != null
				&& loadThread.activity.cmccMoneyOptions != null
				&& loadThread.activity.unionMoneyOptions != null
				&& loadThread.activity.telecomMoneyOptions != null)
		{
			ArrayAdapter<String> operatorAdapter = new ArrayAdapter<String>(loadThread.activity,
					R.layout.myspinner, loadThread.activity.operatorNames);
			operatorAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			loadThread.activity.operatorSpinner.setAdapter(operatorAdapter);
			// operatorIndex chooses which operator's amounts and pay type to show; cases 1 and 2
			// use the index directly for both the spinner position and payTypes.
			switch (loadThread.activity.operatorIndex)
			{
			case 0:
				loadThread.activity.operatorSpinner.setSelection(0);
				loadThread.activity.moneyOptions = loadThread.activity.cmccMoneyOptions;
				loadThread.activity.area = loadThread.activity.payTypes[0];
				break;

			case 1:
				loadThread.activity.operatorSpinner
						.setSelection(loadThread.activity.operatorIndex);
				loadThread.activity.moneyOptions = loadThread.activity.unionMoneyOptions;
				loadThread.activity.area = loadThread.activity.payTypes[loadThread.activity.operatorIndex];
				break;

			case 2:
				loadThread.activity.operatorSpinner
						.setSelection(loadThread.activity.operatorIndex);
				loadThread.activity.moneyOptions = loadThread.activity.telecomMoneyOptions;
				loadThread.activity.area = loadThread.activity.payTypes[loadThread.activity.operatorIndex];
				break;

			// -1 shows the missing-SIM toast and then falls through to the default case, so the
			// screen still opens on operator 0.
			case -1:
				Toast.makeText(loadThread.activity, R.string.toast_sim_card_is_null,
						Toast.LENGTH_SHORT).show();
			default:
				// Resetting to 0 keeps operatorIndex in step with the spinner; PaymentSubmitThread
				// later reads this index to choose the payment class.
				loadThread.activity.operatorIndex = 0;
				loadThread.activity.operatorSpinner.setSelection(0);
				loadThread.activity.moneyOptions = loadThread.activity.cmccMoneyOptions;
				loadThread.activity.area = loadThread.activity.payTypes[0];
				break;
			}
			ArrayAdapter<String> moneyAdapter = new ArrayAdapter<String>(loadThread.activity,
					R.layout.myspinner, loadThread.activity.moneyOptions);
			moneyAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			loadThread.activity.moneySpinner.setAdapter(moneyAdapter);
			// The first amount is the default choice, so moneyOptions needs at least one entry.
			loadThread.activity.amount = loadThread.activity.moneyOptions[0];
			// The listeners are attached only after both spinners have their adapter and initial
			// selection.
			loadThread.activity.operatorSpinner
					.setOnItemSelectedListener(loadThread.activity.operatorSelectedListener);
			loadThread.activity.moneySpinner
					.setOnItemSelectedListener(loadThread.activity.moneySelectedListener);
			UserSMSPaymentActivity.updateSupportArea(loadThread.activity);
		}
		else
		{
			Toast.makeText(loadThread.activity, R.string.toast_get_data_failed, Toast.LENGTH_SHORT)
					.show();
			loadThread.activity.finish();
		}
	}
}
