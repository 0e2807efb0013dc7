/*
 * Shows the signed-in user's account screen. onCreate wires eight buttons to one shared click
 * listener and looks up six text views. It then either opens UserLoginActivity with request code 0
 * when no account is stored, or starts a refresh. refreshUserInfo shows a non-cancelable progress
 * dialog and starts UserCenterLoadThread, which is given this activity. The static
 * dismissProgressDialog closes that dialog. onActivityResult re-reads the account and feeType from
 * the "account_info" preferences and then either closes the screen or refreshes again.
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
import android.widget.TextView;

import dalsanex.tingshu.view.MyProgressDialog;
import dalsanex.tingshutov.R;

public class UserCenter extends Activity {
	
	private Button switchAccountButton;
	private Button upgradeMembershipButton;
	private Button rechargeButton;
	private Button modifyPasswordButton;
	private Button getPointsButton;
	private Button exchangePointsButton;
	private Button rechargeRecordsButton;
	private Button consumeRecordsButton;
	/**
	 * Unlike the buttons, these views and the fields below are package-private, so other classes
	 * in this package that hold the activity can reach them.
	 */
	TextView accountNameView;
	TextView memberLevelView;
	TextView balanceView;
	TextView pointView;
	TextView freeDownloadView;
	TextView payDownloadView;
	MyProgressDialog progressDialog;
	SharedPreferences accountPrefs;
	String account;
	String savedText;
	/**
	 * Read in onActivityResult from the "account_info" preferences, defaulting to 0 when the key
	 * is absent.
	 */
	int feeType;
	
	/**
	 * One listener instance handles all eight buttons. It is built during construction, before
	 * onCreate runs, so it is non-null when the buttons are wired.
	 */
	private View.OnClickListener clickListener =  new UserCenterActionClickListener(this);
	
	private void refreshUserInfo() {
		// Reuses a dialog that is already showing, so repeated refreshes do not stack dialogs. A
		// new load thread still starts on every call.
		if(progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = MyProgressDialog.show(this, null, this.getString(R.string.toast_update_user_info), true, false, null);
			progressDialog.setCancelable(false);
		}
		new UserCenterLoadThread(this).start();
	}
	
	/**
	 * Static and null-checked, so a caller holding only the activity can call it whether or not
	 * the dialog was ever created or is still showing.
	 */
	static void dismissProgressDialog(UserCenter center) {
		if(center.progressDialog != null && center.progressDialog.isShowing()) {
			center.progressDialog.dismiss();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The account is re-read on every result instead of trusting the field set in onCreate, so
		// a value written to "account_info" while another screen was on top is picked up.
		accountPrefs = getSharedPreferences("account_info", MODE_PRIVATE);
		account = accountPrefs.getString("account", null);
		feeType = accountPrefs.getInt("feeType", 0);
		// Leave when no account is stored or request 1 did not return result 0
		if(account == null || "null".equals(account.trim())||(requestCode==1&& resultCode!=0)) {
			// For example, when the login screen started in onCreate (request 0) returns and still
			// no account is stored, this screen closes. A stored string "null" counts as no
			// account.
			this.finish();
		} else {
			this.refreshUserInfo();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature has to run before setContentView, or the window rejects it.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(dalsanex.tingshutov.R.layout.user_center);
		switchAccountButton = (Button) findViewById(dalsanex.tingshutov.R.id.btn_switch_account);
		switchAccountButton.setOnClickListener(clickListener);
		upgradeMembershipButton = (Button) findViewById(dalsanex.tingshutov.R.id.btn_upgrade_membership);
		upgradeMembershipButton.setOnClickListener(clickListener);
		rechargeButton = (Button) findViewById(dalsanex.tingshutov.R.id.btn_user_recharge);
		rechargeButton.setOnClickListener(clickListener);
		modifyPasswordButton = (Button) findViewById(dalsanex.tingshutov.R.id.btn_modify_password);
		modifyPasswordButton.setOnClickListener(clickListener);
		getPointsButton = (Button) findViewById(dalsanex.tingshutov.R.id.btn_get_points);
		getPointsButton.setOnClickListener(clickListener);
		exchangePointsButton = (Button) findViewById(dalsanex.tingshutov.R.id.btn_exchange_points);
		exchangePointsButton.setOnClickListener(clickListener);
		rechargeRecordsButton = (Button) findViewById(dalsanex.tingshutov.R.id.btn_recharge_records);
		rechargeRecordsButton.setOnClickListener(clickListener);
		consumeRecordsButton = (Button) findViewById(dalsanex.tingshutov.R.id.btn_consume_records);
		consumeRecordsButton.setOnClickListener(clickListener);
		accountNameView = (TextView) findViewById(dalsanex.tingshutov.R.id.account_name);
		memberLevelView = (TextView) findViewById(dalsanex.tingshutov.R.id.user_member_level);
		balanceView = (TextView) findViewById(dalsanex.tingshutov.R.id.account_banlance);
		pointView = (TextView) findViewById(dalsanex.tingshutov.R.id.account_point);
		freeDownloadView = (TextView) findViewById(dalsanex.tingshutov.R.id.account_rest_free_download);
		payDownloadView = (TextView) findViewById(dalsanex.tingshutov.R.id.account_rest_pay_download);
		ImageView titleBack = (ImageView) findViewById(dalsanex.tingshutov.R.id.iv_title_back);
		titleBack.setOnClickListener(new UserCenterBackListener(this));
		accountPrefs = getSharedPreferences("account_info", MODE_PRIVATE);
		account = accountPrefs.getString("account", null);
		// A missing account, or the literal text "null", sends the user to login with request code
		// 0. onActivityResult then decides whether to refresh or close.
		if(account==null||"null".equals(account.trim())){
			Intent intent = new Intent();
			intent.setClass(this, UserLoginActivity.class);
			this.startActivityForResult(intent, 0);
		}else{
			this.refreshUserInfo();
		}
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
