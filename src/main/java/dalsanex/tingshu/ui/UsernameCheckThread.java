/*
 * Asks the server, off the UI thread, whether the username exists, then posts the status code and
 * the name to UsernameCheckResultRunnable.
 */
package dalsanex.tingshu.ui;

import dalsanex.tingshu.data.ServerApi;

final class UsernameCheckThread extends Thread
{
	final UserRegisterClickListener owner;

	private final String username;

	UsernameCheckThread(UserRegisterClickListener owner, String username)
	{
		this.owner = owner;
		this.username = username;
	}

	@Override
	public final void run()
	{
		// The server call runs on this thread; only the posted runnable touches views.
		int status = ServerApi.checkAccountExist(username, owner.activity);
		owner.activity.runOnUiThread(new UsernameCheckResultRunnable(this, status, username));
	}
}
