/*
 * Handles the two buttons of the points exchange screen. Commit calls the activity's static
 * commitExchange, and cancel sets RESULT_CANCELED and closes the screen.
 */
package dalsanex.tingshu.ui;

import android.app.Activity;
import android.view.View;

import dalsanex.tingshutov.R;

final class ExchangeClickListener implements View.OnClickListener {
	final UserExchangeActivity activity;

	ExchangeClickListener(UserExchangeActivity userexchangeactivity) {
		this.activity = userexchangeactivity;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_commit_exchange:// 兑换
			UserExchangeActivity.commitExchange(activity);
			break;
		case R.id.btn_cancel_exchange:// 取消
			activity.setResult(Activity.RESULT_CANCELED);
			activity.finish();
			break;
		}
	}
}
