/*
 * Applies the status code from a third-party login on the UI thread after dismissing the progress
 * dialog. Codes -1 and 2 show the failure toast. Code 0 follows the same success routing as
 * LoginResultRunnable. Code 1 opens the QQ binding screen with the account string. Any other code
 * only closes the dialog.
 */
package dalsanex.tingshu.ui;

import android.content.Intent;
import android.widget.Toast;

import dalsanex.tingshutov.R;

final class LoginStatusRunnable implements Runnable {
    final LoginStatusThread thread;
    private final int status;
    /**
     * The account string LoginStatusThread was given, passed on as the openId extra when binding
     * is needed.
     */
    private final String openId;

    LoginStatusRunnable(LoginStatusThread thread, int status, String openId) {
        this.thread = thread;
        this.status = status;
        this.openId = openId;
    }

    @Override
    public final void run() {
        UserLoginActivity.dismissProgressDialog(thread.activity);
        switch (status) {
            case -1:
                Toast.makeText(thread.activity, R.string.toast_logon_loginfailed, Toast.LENGTH_SHORT).show();
                break;
            case 0:
                // This is the same routing as a password login: back to Home, result 1 or 2 for
                // the pay screen depending on Home.showAd, or result 0 otherwise.
                if (thread.activity.getIntent().getBooleanExtra("from_home_activity", false)) {
                    Intent listenbook = new Intent(thread.activity, Home.class);
                    thread.activity.startActivity(listenbook);
                    thread.activity.finish();
                } else if (thread.activity.getIntent().getBooleanExtra("from_pay_for_ad", false)) {
                    if (Home.showAd) {
                        thread.activity.setResult(1);
                        thread.activity.finish();
                    } else {
                        thread.activity.setResult(2);
                        thread.activity.finish();
                    }
                } else {
                    Intent j = new Intent();
                    thread.activity.setResult(0, j);
                }
                Toast.makeText(thread.activity, R.string.toast_logon_loginsuccess, Toast.LENGTH_SHORT).show();
                thread.activity.finish();
                break;
            case 1:
                Toast.makeText(thread.activity, R.string.btn_qq_not_binding_lazyaccount, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(thread.activity, UserBindingQQ.class);
                intent.putExtra("openId", openId);
                // Request code 0 brings the binding screen's result back to this activity's
                // onActivityResult.
                thread.activity.startActivityForResult(intent, 0);
                break;
            case 2:
                Toast.makeText(thread.activity, R.string.toast_logon_loginfailed, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
