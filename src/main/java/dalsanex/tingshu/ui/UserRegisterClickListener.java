/*
 * Checks the registration form and, if it passes, checks on a background thread whether the name
 * is free. The checks run in order and stop at the first failure with a toast: empty name, empty
 * password, empty confirmation, mismatched passwords, password under six characters, then username
 * format and network availability.
 */
package dalsanex.tingshu.ui;

import android.view.View;
import android.widget.Toast;

import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

final class UserRegisterClickListener implements View.OnClickListener
{
	final UserRegisterActivity activity;

	UserRegisterClickListener(UserRegisterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		// Inputs are trimmed, so a field of only spaces counts as empty and leading or trailing
		// spaces never become part of the password.
		String username = activity.nameEditText.getText().toString().trim();
		String password = activity.passwordEditText.getText().toString().trim();
		String confirmPassword = activity.confirmPasswordEditText.getText().toString().trim();

		if (username == null || username.length() == 0)
		{
			Toast.makeText(activity, R.string.toast_logon_nickname, Toast.LENGTH_SHORT).show();
			return;
		}
		else if (password == null || password.length() == 0)
		{
			Toast.makeText(activity, R.string.toast_logon_comments, Toast.LENGTH_SHORT).show();
			return;
		}
		else if (confirmPassword == null || confirmPassword.length() == 0)
		{
			Toast.makeText(activity, R.string.toast_logon_inputkeyagain, Toast.LENGTH_SHORT).show();
			return;
		}
		else if (!password.equals(confirmPassword))
		{
			Toast.makeText(activity, R.string.logon_confirmkey, Toast.LENGTH_SHORT).show();
			return;
		}
		else if (password.length() < 6)
		{
			Toast.makeText(activity, R.string.toast_logon_keyistoshort, Toast.LENGTH_SHORT).show();
			return;
		}
		else if (password.equals(confirmPassword))
		{
			// The confirmed password is kept in a static field, which UsernameCheckResultRunnable
			// passes to startRegister when the name is free.
			UserRegisterActivity.savedPassword = confirmPassword;
		}

		if (!NetworkUtils.isValidUserName(username))
		{
			Toast.makeText(activity, R.string.toast_reinput_username, Toast.LENGTH_SHORT).show();
			return;
		}

		if (!NetworkUtils.isNetworkAvailable(activity))
		{
			Toast.makeText(activity, R.string.toast_logon_netproblem, Toast.LENGTH_SHORT).show();
			return;
		}
		else
		{
			// The keyboard is hidden and the progress dialog is shown before the thread starts;
			// the result step closes the dialog when the check fails.
			NetworkUtils.hideSoftInput(activity, v);
			UserRegisterActivity.showProgressDialog(activity);
			new UsernameCheckThread(this, username).start();
		}
	}
}
