/*
 * Runs on the UI thread after ChangePwdThread has stored the server's result code in the
 * activity's mode field, closes the progress dialog and reports the outcome with a toast.
 */
package dalsanex.tingshu.ui;

import android.widget.Toast;

import dalsanex.tingshutov.R;

final class ChangePwdResultRunnable implements Runnable {
    final ChangePwdThread thread;

    ChangePwdResultRunnable(ChangePwdThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        UserModifyPwdActivty.dismissProgressDialog(thread.activity);
        // Code 0 is the only one that closes the screen. Codes 1 and 4 share one message, and 2
        // and 3 each get their own. Any other code shows the failure message and moves focus back
        // to the old-password field so the user can retype it.
        if (thread.activity.mode == 0) {
            Toast.makeText(thread.activity, R.string.toast_logon_changepwd_success, Toast.LENGTH_SHORT).show();
            thread.activity.finish();
        } else if (thread.activity.mode != 1 && thread.activity.mode != 4) {
            if (thread.activity.mode == 2) {
                Toast.makeText(thread.activity, R.string.toast_logon_changeuserpwd, Toast.LENGTH_SHORT).show();
            } else if (thread.activity.mode == 3) {
                Toast.makeText(thread.activity, R.string.toast_logon_comments, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(thread.activity, R.string.toast_logon_changepwd_faled, Toast.LENGTH_SHORT).show();
                UserModifyPwdActivty.oldPasswordInput.requestFocus();
            }
        } else {
            Toast.makeText(thread.activity, R.string.toast_logon_changeuserpwderror1, Toast.LENGTH_SHORT).show();
        }
    }
}
