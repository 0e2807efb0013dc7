/*
 * Signs a user in with account and password or through the Tencent SDK. onCreate prefills the
 * account from AccountFile unless the "switch_account" extra is set, and creates the shared static
 * Tencent instance. userLogin checks both inputs and the network, then shows a non-cancelable
 * dialog and starts LoginThread. login(view, key) does the same with LoginStatusThread but skips
 * the input checks. onActivityResult handles request 0 itself and forwards every other request
 * code to the Tencent instance.
 */
package dalsanex.tingshu.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import dalsanex.tingshu.storage.AccountFile;
import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshu.view.MyProgressDialog;

import com.tencent.tauth.Tencent;

public class UserLoginActivity extends Activity {
	
	/**
	 * These views are static, so each onCreate replaces them and they point at the newest
	 * instance's views. accountInput is package-visible to other classes here.
	 */
	static EditText accountInput;
	private static EditText passwordInput;
	private static TextView forgetPwdView;
	private static LinearLayout registerLayout;
	private static Button loginButton;
	private static Button qqLoginButton;
	private SharedPreferences accountPrefs;
	/**
	 * Public and static, and reassigned in every onCreate. onActivityResult forwards non-zero
	 * request codes to whichever instance was created last.
	 */
	public static Tencent tencent;
	
	MyProgressDialog progressDialog;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(dalsanex.tingshutov.R.layout.user_login);
		accountInput = (EditText) findViewById(dalsanex.tingshutov.R.id.et_user_name);
		passwordInput = (EditText) findViewById(dalsanex.tingshutov.R.id.et_user_password);
		forgetPwdView = (TextView) findViewById(dalsanex.tingshutov.R.id.btn_user_forget_pwd);
		forgetPwdView.setOnClickListener(clickListener);
		qqLoginButton = (Button) findViewById(dalsanex.tingshutov.R.id.btn_user_qq_login);
		qqLoginButton.setOnClickListener(clickListener);
		qqLoginButton.setCompoundDrawablePadding(10);
		registerLayout = (LinearLayout) findViewById(dalsanex.tingshutov.R.id.registerLinearLayout);
		registerLayout.setOnClickListener(clickListener);
		loginButton = (Button) findViewById(dalsanex.tingshutov.R.id.btn_user_login);
		loginButton.setOnClickListener(clickListener);
		ImageView titleBack = (ImageView) findViewById(dalsanex.tingshutov.R.id.iv_title_back);
		titleBack.setOnClickListener(new LoginBackClickListener(this));
		String account = AccountFile.readAccount();
		// A blank, missing or "null" account, or an explicit account switch, leaves the field
		// empty and focuses it. Otherwise the account is prefilled and focus moves to the
		// password.
		if(account != null && !"null".equals(account.trim()) && !"".equals(account.trim()) 
				&& !getIntent().getBooleanExtra("switch_account", false)){
			accountInput.setText(account);
			passwordInput.requestFocus();
			
		}else{
			accountInput.requestFocus();
		}
		tencent = Tencent.createInstance("YOUR_TENCENT_APP_ID", this.getApplicationContext());
	}

	/**
	 * Although declared after onCreate, this field is initialised during construction, so it is
	 * non-null when onCreate wires the views.
	 */
	private View.OnClickListener clickListener =  new UserLoginClickListener(this);
	
	static void dismissProgressDialog(UserLoginActivity activity) {
		if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}
	
	/**
	 * Opens at most one dialog. A call made while one is already showing does nothing.
	 */
	private void showProgressDialog() {
		if(progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = MyProgressDialog.show(this, null, this.getString(dalsanex.tingshutov.R.string.dialog_title_manual_login), true, false, null);
			progressDialog.setCancelable(false);
		}
	}
	
	public void userLogin(View view) {
		// Both values are trimmed, so input made only of spaces is rejected as empty.
		String account = accountInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();
		Context context = this;
		accountPrefs = getSharedPreferences("account_info", MODE_PRIVATE);
		if(account == null || account.length() == 0 ) {
			Toast.makeText(context, dalsanex.tingshutov.R.string.toast_logon_nickname, Toast.LENGTH_SHORT).show();
		} else if(password == null || password.length() == 0 ) {
			Toast.makeText(context, dalsanex.tingshutov.R.string.toast_logon_comments, Toast.LENGTH_SHORT).show();
		} else {
			// Without a network, only a toast appears. No dialog is shown and no thread starts.
			if(NetworkUtils.isNetworkAvailable(context) == false) {
				Toast.makeText(context, dalsanex.tingshutov.R.string.toast_logon_netproblem_logon, Toast.LENGTH_SHORT).show();
			} else {
				NetworkUtils.hideSoftInput(this, view);
				showProgressDialog();
				new LoginThread(this, account, password).start();
			}
		}
	}
	/**
	 * Skips the field checks and passes key unchanged to LoginStatusThread.
	 */
	public final void login(View view,String key) {
		Context context = this;
		accountPrefs = getSharedPreferences("account_info", MODE_PRIVATE);
		if(NetworkUtils.isNetworkAvailable(context) == false) {
			Toast.makeText(context, dalsanex.tingshutov.R.string.toast_logon_netproblem_logon, Toast.LENGTH_SHORT).show();
		} else {
			NetworkUtils.hideSoftInput(this, view);
			showProgressDialog();
			new LoginStatusThread(this,key).start();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 0 with result 0 finishes the screen here. Any other result for request 0
		// leaves it open.
		if(requestCode == 0){
			if(resultCode == 0) {
				if(getIntent().getBooleanExtra("from_home_activity", false)) {
					Intent intent = new Intent();
					intent.setClass(this, Home.class);
					startActivity(intent);
					finish();
				}else if(getIntent().getBooleanExtra("from_pay_for_ad", false)) {
					// Returns 1 when Home.showAd is true and 2 otherwise. UserPayForNoAdActivity's
					// onActivityResult retries the payment on 1, and shows a toast and closes on
					// 2.
					if(Home.showAd) {
						this.setResult(1);
						finish();
					}else {
						this.setResult(2);
						finish();
					}
				}else {
					setResult(0, data);
					finish();
				}
			}
		}else{
			tencent.onActivityResult(requestCode, resultCode, data);
		}
		
		
	}

	@Override
	public void onBackPressed() {
		// When opened from Home, this screen reopens Home before the default back handling
		// finishes it. Otherwise the caller receives RESULT_OK with no data.
		if(getIntent().getBooleanExtra("from_home_activity", false)) {
			Intent intent = new Intent();
			intent.setClass(this, Home.class);
			startActivity(intent);
		} else {
			setResult(Activity.RESULT_OK, null);
		}
		super.onBackPressed();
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
