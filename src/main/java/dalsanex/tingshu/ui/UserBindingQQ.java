/*
 * Login form that binds a QQ identity, passed as the openId extra, to an account. onCreate
 * prefills the last saved user name unless the intent asks to switch accounts, and sends
 * bind-button clicks to QqBindingClickListener. userLogin validates the input, shows one progress
 * dialog and starts QqBindingThread with the entered name and password. dismissProgressDialog
 * closes that dialog if it is showing. Pressing back always returns RESULT_OK.
 */
package dalsanex.tingshu.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import dalsanex.tingshu.storage.AccountFile;
import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshu.view.MyProgressDialog;
import dalsanex.tingshutov.R;

/**
 * QQ账号绑定听书账号的登录界面
 */
public class UserBindingQQ extends Activity {
	/**
	 * Per instance, so each instance's onCreate sets only the views that it reads.
	 */
	private EditText userNameInput;
	private EditText passwordInput;
	private Button bindButton;
	MyProgressDialog progressDialog;
	String openId;

	/**
	 * 关闭正在显示的进度对话框
	 */
	static void dismissProgressDialog(UserBindingQQ activity) {
		// Does nothing when no dialog was ever created or the dialog is already hidden.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

	@Override
	public void onBackPressed() {
		// Back reports RESULT_OK with no data, whether or not binding happened.
		this.setResult(RESULT_OK, null);
		super.onBackPressed();
	}

	private View.OnClickListener bindClickListener = new QqBindingClickListener(this);	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_bingding_qq);
		
		// Null when the extra is absent.
		openId = getIntent().getStringExtra("openId");
		userNameInput = (EditText) findViewById(R.id.et_user_name);
		passwordInput = (EditText) findViewById(R.id.et_user_password);

		bindButton = (Button) findViewById(R.id.btn_qq_binding);
		bindButton.setOnClickListener(bindClickListener);	
		
		((ImageView)findViewById(R.id.iv_title_back)).setOnClickListener(new QqBindingBackListener(this));
		
		String lastUserName = AccountFile.readAccount();
		// Prefills only when the saved name is non-null, is not blank after trimming, is not the
		// literal text "null", and the intent does not ask to switch accounts. Focus then goes to
		// the password field.
		if (lastUserName != null && !"null".equals(lastUserName.trim()) && !"".equals(lastUserName.trim())
				&& !getIntent().getBooleanExtra("switch_account", false))
		{
			userNameInput.setText(lastUserName);
			passwordInput.requestFocus();
		} else {
			userNameInput.requestFocus();
		}
	}

	/**
	 * 当Activity从不可见变为可见的时候调用
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * 当前Activity显示到最前面时调用
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 其他的Activity启动，但是当前Activity依然可见时调用
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 当Activity不可见的时候调用
	 */
	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Activity撤销的时候调用
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 调用Login接口登录并绑定用户
	 */
	public void userLogin(View thisView) {

		// Both inputs are trimmed, so a name made only of spaces counts as empty.
		String userName = userNameInput.getText().toString().trim();
		String password = passwordInput.getText().toString().trim();

		// 验证用户名合法性
		if (userName == null || userName.length() == 0) {
			Toast.makeText(this, R.string.toast_logon_nickname,
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (!NetworkUtils.isValidUserName(userName)) {
			Toast.makeText(this, R.string.toast_reinput_username,
					Toast.LENGTH_SHORT).show();
			return;
		}

		// 验证密码合法性
		if (password == null || password.length() == 0) {
			Toast.makeText(this, R.string.toast_logon_comments,
					Toast.LENGTH_SHORT).show();
			return;
		}

		// 验证网络连接是否可用
		if (!NetworkUtils.isNetworkAvailable(this)) {
			Toast.makeText(this, R.string.toast_logon_netproblem_logon,
					Toast.LENGTH_SHORT).show();
			return;
		}

		// 隐藏软键盘
		NetworkUtils.hideSoftInput(UserBindingQQ.this, thisView);

		// 登录
		if (progressDialog == null || !progressDialog.isShowing()) {
			progressDialog = MyProgressDialog.show(this, null, getString(R.string.dialog_title_manual_login),
					true, false, null);
			progressDialog.setCancelable(false);
		}
		
		Thread binding = new QqBindingThread(this, userName, password);
		binding.start();
	}
}
