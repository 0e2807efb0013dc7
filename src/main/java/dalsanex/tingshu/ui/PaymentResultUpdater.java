/*
 * UI-thread step after PaymentThread2. It dismisses the progress dialog and shows resultMsg in a
 * toast; when needFinish is true, it sets result code 1 and finishes.
 */
package dalsanex.tingshu.ui;

import android.widget.Toast;

import java.util.HashMap;

final class PaymentResultUpdater implements Runnable
{
	final PaymentThread2 owner;
	private final HashMap result;

	PaymentResultUpdater(PaymentThread2 paymentThread, HashMap paymentResult)
	{
		owner = paymentThread;
		result = paymentResult;
	}

	@Override
	public final void run()
	{
		YibaoPayActivity.dismissProgressDialog(owner.owner);
		Toast.makeText(owner.owner,
				(String) result.get("resultMsg"), Toast.LENGTH_LONG).show();
		// needFinish must be present as a Boolean, since unboxing a missing value throws.
		if (((Boolean) result.get("needFinish")).booleanValue())
		{
			owner.owner.setResult(1);
			owner.owner.finish();
		}
	}
}
