/*
 * Changes the signed-in user's password. onCreate shows the stored account in a disabled field and
 * focuses the old-password input. submitPasswordChange, reached through ModifyPwdClickListener,
 * checks the fields in a fixed order and stops at the first failure with a toast. When every check
 * passes, it stores the new password in the static savedPassword, shows a non-cancelable dialog
 * and starts ChangePwdThread. The static dismissProgressDialog closes that dialog.
 */
package dalsanex.tingshu.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshu.view.MyProgressDialog;

public class UserModifyPwdActivty extends Activity {

	/**
	 * Static and package-visible, so the static submitPasswordChange can read them. Each onCreate
	 * repoints them at the newest instance's views.
	 */
	static EditText accountInput;
	static EditText oldPasswordInput;
	static EditText newPasswordInput;
	static EditText confirmPasswordInput;
	private static Button submitButton;
	private SharedPreferences accountPrefs;
	/**
	 * Shared by all instances. It is set before the user-name and network checks, so it can change
	 * even when no request is sent.
	 */
	static String savedPassword = null;
	private static LinearLayout protectionLayout;
	MyProgressDialog progressDialog;
	int mode;
	
	static void dismissProgressDialog(UserModifyPwdActivty activity) {
		if(activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}
	
	// Validates the form, then sends the password change request
	static void submitPasswordChange(UserModifyPwdActivty activity, View view) {
		String account = accountInput.getText().toString().trim();
		String oldPassword = oldPasswordInput.getText().toString().trim();
		String newPassword = newPasswordInput.getText().toString().trim();
		String confirmPassword = confirmPasswordInput.getText().toString().trim();
		// The order of checks decides which toast appears: empty account, old, new, confirm, then
		// mismatch, then length. For new "abc" and confirm "abd", the mismatch toast shows, not
		// the too-short one.
		if(account == null || account.length() == 0) {
			Toast.makeText(activity, dalsanex.tingshutov.R.string.toast_logon_nickname, Toast.LENGTH_SHORT).show();
		} else if(oldPassword == null || oldPassword.length() == 0) {
			Toast.makeText(activity, dalsanex.tingshutov.R.string.changepwd_logon_oldpwd, Toast.LENGTH_SHORT).show();
		} else if(newPassword == null || newPassword.length() == 0) {
			Toast.makeText(activity, dalsanex.tingshutov.R.string.toast_logon_comments, Toast.LENGTH_SHORT).show();
		} else if(confirmPassword == null || confirmPassword.length() == 0) {
			Toast.makeText(activity, dalsanex.tingshutov.R.string.toast_logon_inputkeyagain, Toast.LENGTH_SHORT).show();
		} else if(!newPassword.equals(confirmPassword)) {
			Toast.makeText(activity, dalsanex.tingshutov.R.string.logon_confirmkey, Toast.LENGTH_SHORT).show();
		} else if(newPassword.length() < 6) {
			Toast.makeText(activity, dalsanex.tingshutov.R.string.toast_logon_keyistoshort, Toast.LENGTH_SHORT).show();
		} else {
			if(newPassword.equals(confirmPassword)) {
				savedPassword = confirmPassword;
			}
			// The name checked is the one from the disabled field, which onCreate filled from
			// preferences.
			if(!NetworkUtils.isValidUserName(account)) {
				Toast.makeText(activity, dalsanex.tingshutov.R.string.toast_reinput_username, Toast.LENGTH_SHORT).show();
			} else if(!NetworkUtils.isNetworkAvailable(activity)) {
				Toast.makeText(activity, dalsanex.tingshutov.R.string.toast_logon_netproblem_changepwd, Toast.LENGTH_SHORT).show();
			} else {
				NetworkUtils.hideSoftInput(activity, view);
				if(activity.progressDialog == null || !activity.progressDialog.isShowing()) {
					activity.progressDialog = MyProgressDialog.show(activity, null,
							activity.getString(dalsanex.tingshutov.R.string.dialog_title_manual_check), true, false, null);
					activity.progressDialog.setCancelable(false);
				}
				// ChangePwdThread receives only the account and the old password. The new password
				// is in savedPassword.
				new ChangePwdThread(activity, account, oldPassword).start();
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(dalsanex.tingshutov.R.layout.user_modify_password);
		accountPrefs = getSharedPreferences("account_info", MODE_PRIVATE);
		// Null when nothing is stored under "account" in "account_info".
		String account = accountPrefs.getString("account", null);
		accountInput = (EditText) findViewById(dalsanex.tingshutov.R.id.changepassword_name);
		accountInput.setText(account);
		// Disabled, so the user cannot edit the account. Only the three password fields take
		// input.
		accountInput.setEnabled(false);
		oldPasswordInput = (EditText) findViewById(dalsanex.tingshutov.R.id.changepassword_oldpassword);
		newPasswordInput = (EditText) findViewById(dalsanex.tingshutov.R.id.changepassword_newpassword);
		confirmPasswordInput = (EditText) findViewById(dalsanex.tingshutov.R.id.changepassword_password_confirm);
		submitButton = (Button) findViewById(dalsanex.tingshutov.R.id.changepwd_submit);
		submitButton.setOnClickListener(clickListener);
		protectionLayout = (LinearLayout) findViewById(dalsanex.tingshutov.R.id.pwdProtectionLinearLayout);
		protectionLayout.setOnClickListener(clickListener);
		ImageView titleBack = (ImageView) findViewById(dalsanex.tingshutov.R.id.iv_title_back);
		titleBack.setOnClickListener(new ModifyPwdBackListener(this));
		oldPasswordInput.requestFocus();
	}
	
	private View.OnClickListener clickListener =  new ModifyPwdClickListener(this);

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
