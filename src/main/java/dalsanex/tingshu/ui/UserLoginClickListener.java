/*
 * Dispatches the login screen's buttons: password login, registration, password recovery and QQ
 * login. Every button except password login checks the network first and, when offline, shows a
 * toast instead of continuing.
 */
package dalsanex.tingshu.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

final class UserLoginClickListener implements View.OnClickListener {
    final UserLoginActivity activity;

    UserLoginClickListener(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_user_login:
                activity.userLogin(v);
                break;
            case R.id.registerLinearLayout:
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    Toast.makeText(activity, R.string.toast_logon_netproblem, Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(activity, UserRegisterActivity.class);
                    // Passes on the flag this screen was opened with, defaulting to false when it
                    // is absent.
                    intent.putExtra("from_home_activity", activity.getIntent().getBooleanExtra("from_home_activity", false));
                    activity.startActivityForResult(intent, 0);
                }
                break;
            case R.id.btn_user_forget_pwd:
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    Toast.makeText(activity, R.string.toast_network_unconnect_mode, Toast.LENGTH_SHORT).show();
                } else {
                    // The account is trimmed, so an input of only spaces counts as empty and gets
                    // the toast. A non-empty name is handed to PasswordProtectionFinderActivity.
                    String accountName = UserLoginActivity.accountInput.getText().toString().trim();
                    if (accountName == null || "".equals(accountName)) {
                        Toast.makeText(activity, R.string.toast_logon_nickname, Toast.LENGTH_SHORT).show();
                    } else {
                        Intent i = new Intent(activity, PasswordProtectionFinderActivity.class);
                        i.putExtra("user_account_name", accountName);
                        activity.startActivity(i);
                    }
                }
                break;
            case R.id.btn_user_qq_login:
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    Toast.makeText(activity, R.string.toast_network_unconnect_mode, Toast.LENGTH_SHORT).show();
                } else {
                    // A press while the session is valid only logs out. The next press, with no
                    // valid session, starts the login with scope "all", and QqLoginListener
                    // handles the response.
                    if (!UserLoginActivity.tencent.isSessionValid()) {
                        QqLoginListener listener = new QqLoginListener(this, activity, v);
                        UserLoginActivity.tencent.login(activity, "all", listener);
                    } else {
                        UserLoginActivity.tencent.logout(activity);
                    }
                }
                break;
        }
    }
}
