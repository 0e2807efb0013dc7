/*
 * Handles the username check result on the UI thread. Code 0 starts registration with the saved
 * name and password, code 1 reports that the name is taken, and any other code reports a data
 * failure.
 */
package dalsanex.tingshu.ui;

import android.widget.Toast;

import dalsanex.tingshutov.R;

final class UsernameCheckResultRunnable implements Runnable
{
	final UsernameCheckThread thread;

	private final int resultCode;
	private final String username;

	UsernameCheckResultRunnable(UsernameCheckThread thread, int resultCode, String username)
	{
		this.thread = thread;
		this.resultCode = resultCode;
		this.username = username;
	}

	@Override
	public final void run()
	{
		if (resultCode == 0)
		{// Username does not exist
			// The name is stored in the static field that is then passed to startRegister together
			// with the saved password.
			UserRegisterActivity.savedName = username;
			UserRegisterActivity.startRegister(thread.owner.activity, UserRegisterActivity.savedName,
					UserRegisterActivity.savedPassword);
		}
		else
		{// User name exists or network error
			if (resultCode == 1)
			{
				Toast.makeText(thread.owner.activity, R.string.toast_logon_samename,
						Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(thread.owner.activity, R.string.toast_get_data_failed,
						Toast.LENGTH_SHORT).show();
			}

			// On failure, focus goes back to the name field and the progress dialog closes; on
			// success the dialog stays up for the register step.
			thread.owner.activity.nameEditText.requestFocus();
			UserRegisterActivity.dismissProgressDialog(thread.owner.activity);
		}
	}
}
