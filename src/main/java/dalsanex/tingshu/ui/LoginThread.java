/*
 * Checks the account and password with the server off the UI thread. It then posts the boolean
 * result to LoginResultRunnable, which does all view and navigation work on the UI thread.
 */
package dalsanex.tingshu.ui;

import dalsanex.tingshu.data.ServerApi;

final class LoginThread extends Thread {
    final UserLoginActivity activity;
    private final String account;
    private final String password;

    LoginThread(UserLoginActivity activity, String account, String password) {
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    @Override
    public final void run() {
        boolean success = ServerApi.logon(activity, account, password);
        activity.runOnUiThread(new LoginResultRunnable(this, success));
    }
}
