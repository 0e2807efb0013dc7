/*
 * Confirms a points-to-coins exchange. onCreate reads the rate from the first "PointExchangeCoin"
 * entry in LocalDatabase, converts the points passed in the "exchange_points" extra, and shows
 * both numbers. A commit goes through ExchangeClickListener to commitExchange, which shows a
 * non-cancelable dialog and starts ExchangeLoadThread. dismissProgressDialog closes that dialog
 * afterwards. points and coins are package-private and hold the adjusted values.
 */
package dalsanex.tingshu.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import dalsanex.tingshu.model.ExchangeItem;
import dalsanex.tingshu.utils.LocalDatabase;
import dalsanex.tingshu.view.MyProgressDialog;

import java.util.List;

public class UserExchangeActivity extends Activity {
	
	private Button commitButton;
	private Button cancelButton;
	MyProgressDialog progressDialog;
	
	/**
	 * Used when no strategy is stored. It is also restored when the stored value fails to parse.
	 */
	private double exchangeRate = 0.10d;
	
	int points = 0;
	int coins = 0;
	private TextView pointsView;
	private TextView coinsView;
	
	private View.OnClickListener clickListener =  new ExchangeClickListener(this);
	
	/**
	 * Reuses a dialog that is already open, so a second tap does not stack dialogs, but it still
	 * starts another ExchangeLoadThread.
	 */
	static void commitExchange(UserExchangeActivity activity) {
		if(activity.progressDialog == null || !activity.progressDialog.isShowing()) {
			activity.progressDialog = MyProgressDialog.show(activity, null,
					activity.getString(dalsanex.tingshutov.R.string.toast_commit_exchange_info), true, false, null);
			activity.progressDialog.setCancelable(false);
		}
		new ExchangeLoadThread(activity).start();
	}
	
	static void dismissProgressDialog(UserExchangeActivity activity) {
		if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(dalsanex.tingshutov.R.layout.user_exchange_points);
		List items = LocalDatabase.getInstance().getStrategiesByTypes("PointExchangeCoin");
		
		if (items != null && items.size() > 0) {
			try{
				// Only the first matching item counts. A null or non-numeric value throws, and the
				// rate falls back to 0.1.
				exchangeRate = Double.valueOf(((ExchangeItem)items.get(0)).getValue());
			}catch(Exception e){
				exchangeRate = 0.1d;
			}
		}
		Intent intent = getIntent();
		points = intent.getIntExtra("exchange_points", 0);
		// Keep only the points that convert to whole coins
		coins = (int) (points * exchangeRate);
		// Both casts truncate toward zero. For example, with a rate of 0.5 and 125 points, coins
		// is (int) 62.5 = 62 and points becomes 124, so the odd point is not offered.
		points = (int) (coins / exchangeRate);
		pointsView = (TextView) findViewById(dalsanex.tingshutov.R.id.exchange_points);
		coinsView = (TextView) findViewById(dalsanex.tingshutov.R.id.exchange_coins);
		commitButton = (Button) findViewById(dalsanex.tingshutov.R.id.btn_commit_exchange);
		commitButton.setOnClickListener(clickListener);
		cancelButton = (Button) findViewById(dalsanex.tingshutov.R.id.btn_cancel_exchange);
		cancelButton.setOnClickListener(clickListener);		

		pointsView.setText(String.valueOf(points));
		coinsView.setText(String.valueOf(coins));
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
