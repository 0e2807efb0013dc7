/*
 * Runs the third-party login call for the given account off the UI thread and posts the returned
 * status code, together with the account, to LoginStatusRunnable.
 */
package dalsanex.tingshu.ui;

import dalsanex.tingshu.data.ServerApi;

final class LoginStatusThread extends Thread {
    final UserLoginActivity activity;
    private final String account;

    LoginStatusThread(UserLoginActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public final void run() {
        int status = ServerApi.thirdPartyLogin(activity, account);
        activity.runOnUiThread(new LoginStatusRunnable(this, status, account));
    }
}
