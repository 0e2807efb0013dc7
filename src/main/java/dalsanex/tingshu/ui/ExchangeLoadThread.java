/*
 * Sends the points-for-coins exchange off the UI thread, using the activity's points and coins
 * values. It then hands the server's result map to ExchangeResultRunnable.
 */
package dalsanex.tingshu.ui;

import dalsanex.tingshu.data.ServerApi;

import java.util.Map;

final class ExchangeLoadThread extends Thread {
	final UserExchangeActivity activity;

	ExchangeLoadThread(UserExchangeActivity userexchangeactivity) {
		this.activity = userexchangeactivity;
	}

	@Override
	public final void run() {
		Map exchangeMap = ServerApi.exchangeCoin(
				activity, activity.points, activity.coins);
		activity.runOnUiThread(new ExchangeResultRunnable(this, exchangeMap));
	}
}
