/*
 * Reports the exchange outcome on the UI thread after dismissing the progress dialog.
 */
package dalsanex.tingshu.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import java.util.Map;

/*
 * 兑换结果处理
 * 
 */
final class ExchangeResultRunnable implements Runnable {
	final ExchangeLoadThread loadThread;
	private final Map resultMap;

	ExchangeResultRunnable(
			ExchangeLoadThread exchangeloadthread, Map map) {
		loadThread = exchangeloadthread;
		resultMap = map;
	}

	@Override
	public final void run() {
		UserExchangeActivity.dismissProgressDialog(loadThread.activity);
		// A null map is reported as no network. Status 0 toasts success and closes the screen; any
		// other status toasts the server's message and keeps the screen open.
		if (resultMap != null) {
			// The status entry must be a non-null Integer, or the cast and unboxing throw.
			if (((Integer) resultMap.get("status")).intValue() == 0) {
				// 提示兑换成功
				Toast.makeText(loadThread.activity, "积分兑换成功",
						Toast.LENGTH_SHORT).show();
				// On success the result code set before finishing is still RESULT_CANCELED.
				loadThread.activity.setResult(Activity.RESULT_CANCELED);
				loadThread.activity.finish();
				return;
			} else {
				String s = (String) resultMap.get("message");
				Toast.makeText(loadThread.activity, s,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(loadThread.activity, dalsanex.tingshutov.R.string.toast_network_unconnect,
					Toast.LENGTH_SHORT).show();
		}
	}
}
