/*
 * Shows the SMS payment outcome on the UI thread. It closes the progress dialog and toasts the
 * result message. When the result asks for it, it finishes the screen with RESULT_FIRST_USER.
 */
package dalsanex.tingshu.ui;

import android.app.Activity;
import android.widget.Toast;

import java.util.HashMap;

final class PaymentResultRunnable2 implements Runnable
{
	final PaymentSubmitThread submitThread;
	private final HashMap<String, Object> result;

	PaymentResultRunnable2(PaymentSubmitThread submitThread, HashMap<String, Object> result)
	{
		this.submitThread = submitThread;
		this.result = result;
	}

	@Override
	public final void run()
	{
		UserSMSPaymentActivity.dismissProgressDialog(submitThread.activity);
		Toast.makeText(submitThread.activity, (String) result.get("resultMsg"), Toast.LENGTH_LONG)
				.show();

		// Unboxing means a map without a needFinish entry throws NullPointerException here, so the
		// payment result must always include it.
		if ((Boolean) result.get("needFinish"))
		{
			submitThread.activity.setResult(Activity.RESULT_FIRST_USER);
			submitThread.activity.finish();
		}
	}
}
