/*
 * Refreshes the user's info from the server off the UI thread. It then posts the boolean outcome
 * to UserCenterUpdateRunnable.
 */
package dalsanex.tingshu.ui;

import dalsanex.tingshu.data.ServerApi;

/*
 * 更新用户信息
 * 
 */
final class UserCenterLoadThread extends Thread {
	final UserCenter activity;

	UserCenterLoadThread(UserCenter usercenter) {
		this.activity = usercenter;
	}

	@Override
	public final void run() {
		boolean _flag = ServerApi.refreshUserInfo(activity);
		activity.runOnUiThread(new UserCenterUpdateRunnable(this, _flag));
	}
}
