/*
 * Registers the entered account name and password against the activity's openId through
 * ServerApi.thirdPartyRegister, off the UI thread. It then passes the int status and the account
 * name to QqBindingResultRunnable for display.
 */
package dalsanex.tingshu.ui;

import dalsanex.tingshu.data.ServerApi;

/*
 * QQ绑定线程
 * 
 */
final class QqBindingThread extends Thread {
	final UserBindingQQ activity;
	private final String accountName;
	private final String accountPwd;

	QqBindingThread(UserBindingQQ activity, String accountName, String accountPwd) {
		this.activity = activity;
		this.accountName = accountName;
		this.accountPwd = accountPwd;
	}

	@Override
	public final void run() {
		int bindStatus = ServerApi.thirdPartyRegister(
				activity, activity.openId, accountName, accountPwd);
		activity.runOnUiThread(new QqBindingResultRunnable(this, bindStatus,
				accountName));
	}
}
