/*
 * Handles the password login result on the UI thread after dismissing the progress dialog. On
 * success it picks where to go from the intent extras that opened the login screen. On failure it
 * only shows a toast and leaves the screen open for another try.
 */
package dalsanex.tingshu.ui;

import android.content.Intent;
import android.widget.Toast;

import dalsanex.tingshutov.R;

final class LoginResultRunnable implements Runnable {
    final LoginThread thread;
    private final boolean success;

    LoginResultRunnable(LoginThread thread, boolean success) {
        this.thread = thread;
        this.success = success;
    }

    @Override
    public final void run() {
        UserLoginActivity.dismissProgressDialog(thread.activity);
        // For example, a screen opened with from_pay_for_ad while Home.showAd is false returns
        // result 2. Every success path ends with the success toast and finish.
        if (success) {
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
                Intent intent = new Intent();
                thread.activity.setResult(0, intent);
            }
            Toast.makeText(thread.activity, R.string.toast_logon_loginsuccess, Toast.LENGTH_SHORT).show();
            thread.activity.finish();
        } else {
            Toast.makeText(thread.activity, R.string.toast_logon_loginfailed, Toast.LENGTH_SHORT).show();
        }
    }
}
