/*
 * Makes the account call off the UI thread with the entered name and password. It stores the
 * outcome in a static flag on UserRegisterActivity and then posts RegisterResultRunnable to report
 * it.
 */
package dalsanex.tingshu.ui;

import android.content.Context;

import dalsanex.tingshu.data.AccountClient;

final class RegisterThread extends Thread
{
	final UserRegisterActivity activity;

	private final String username;
	private final String password;

	RegisterThread(UserRegisterActivity activity, String username, String password)
	{
		this.activity = activity;
		this.username = username;
		this.password = password;
	}

	@Override
	public final void run()
	{
		// Loads the account_info preferences onto the activity before the network call.
		activity.preferences = activity.getSharedPreferences("account_info",
				Context.MODE_PRIVATE);
		UserRegisterActivity.registerSucceeded = AccountClient.getInstance(activity).login(username,
				password);
		activity.runOnUiThread(new RegisterResultRunnable(this));
	}
}
