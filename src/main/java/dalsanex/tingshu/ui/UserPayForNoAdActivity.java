/*
 * Sells an ad-free period paid in coins. onCreate shows a progress dialog and starts
 * LoadPayOptionsThread with this activity, whose payOptions, payItems and countInput are
 * package-private. payForNoAd multiplies the unit cost by countInput and compares the product with
 * the "coin" value in the "account_info" preferences. If coins are short it opens a dialog
 * offering recharge; otherwise it starts PayForNoAdThread behind a non-cancelable dialog.
 * onActivityResult replays the payment with the static pending values on result 1 and closes on
 * result 2.
 */
package dalsanex.tingshu.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import dalsanex.tingshu.view.CustomDialog;
import dalsanex.tingshu.view.MyProgressDialog;

import com.umeng.a.a;

import java.util.ArrayList;

public class UserPayForNoAdActivity extends Activity {
	
	private Button confirmButton;
	private Button cancelButton;
	/**
	 * These are static, kept per process rather than per instance. onActivityResult passes
	 * pendingCount and pendingRequest to payForNoAd.
	 */
	static int pendingRequest;
	static String pendingCount;
	static String pendingPayload;
	RadioGroup payOptions;
	ArrayList payItems;
	String countInput;
	MyProgressDialog progressDialog;
	LinearLayout progressView;
	
	private View.OnClickListener clickListener =  new PayForNoAdClickListener(this);
	
	private void showProgressDialog() {
		if(progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = MyProgressDialog.show(this, null, this.getString(dalsanex.tingshutov.R.string.toast_commit_donation_request), true, false, null);
			progressDialog.setCancelable(false);
		}
	}
	
	static void dismissProgressDialog(UserPayForNoAdActivity activity) {
		if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}
	
	final void payForNoAd(String count, int payType) {
		int singleCost;
		int countData;
		try {
			// Both strings must parse as ints. A null or non-numeric value shows the failure toast
			// and returns before any balance check.
			singleCost = Integer.valueOf(count).intValue();
			countData = Integer.valueOf(this.countInput).intValue();
		} catch (Exception e) {
			Toast.makeText(this, dalsanex.tingshutov.R.string.toast_pay_for_no_ad_fail, Toast.LENGTH_SHORT).show();
			return;
		}
		// For example, a unit cost of 5 with countInput "3" gives a moneyCost of 15. With 12 coins
		// stored, the balance dialog shows 15 and 12.
		int moneyCost = singleCost*countData;
		
		SharedPreferences accountPrefs = getSharedPreferences("account_info", MODE_PRIVATE);
		// Read from local preferences, defaulting to 0 when absent. An unknown balance therefore
		// leads to the recharge dialog unless the cost is 0 or less.
		int currentCoins = accountPrefs.getInt("coin", 0);
		if(currentCoins < moneyCost) {
			new CustomDialog.Builder(this, dalsanex.tingshutov.R.style.dialogs)
					.setTitle(dalsanex.tingshutov.R.string.dialog_title_no_enough_balance)
					.setMessage(getString(dalsanex.tingshutov.R.string.dialog_message_no_enough_balance, moneyCost, currentCoins))
					.setOkButton(dalsanex.tingshutov.R.string.confirm, new RechargeDialogOkListener(this))
					.setCancelButton(dalsanex.tingshutov.R.string.cancel, new PayForNoAdDialogDismissListener(this))
					.create().show();
		} else {
			this.showProgressDialog();
			new PayForNoAdThread(this, moneyCost, payType).start();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==1){
			if(requestCode == 10){
				finish();
			}
			String countData = pendingPayload;
			payForNoAd(pendingCount, pendingRequest);
		}else if(resultCode==2){
			// Result 2 means no payment is needed. Result codes other than 1 and 2 are ignored.
			Toast.makeText(this, dalsanex.tingshutov.R.string.toast_dont_need_to_pay_for_no_ad, Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(dalsanex.tingshutov.R.layout.user_pay_for_no_ad);
		
		a.a(this, "user_want_buy_no_ad");
		
		progressView = (LinearLayout)findViewById(dalsanex.tingshutov.R.id.progress_view);
		confirmButton = (Button) findViewById(dalsanex.tingshutov.R.id.btn_confirm_par_for_no_ad);
		confirmButton.setOnClickListener(clickListener);
		cancelButton = (Button) findViewById(dalsanex.tingshutov.R.id.btn_cancel_par_for_no_ad);
		cancelButton.setOnClickListener(clickListener);
		ImageView titleBack = (ImageView) findViewById(dalsanex.tingshutov.R.id.iv_title_back);
		titleBack.setOnClickListener(new PayBackClickListener(this));

		payOptions = (RadioGroup) findViewById(dalsanex.tingshutov.R.id.radiogroup_pay_for_no_ad);
		// The dialog opens before the options load. Because it is not cancelable, it stays up
		// until dismissProgressDialog is called.
		this.showProgressDialog();
		new LoadPayOptionsThread(this).start();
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
		a.b(this);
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
