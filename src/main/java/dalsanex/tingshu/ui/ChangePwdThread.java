/*
 * Sends the old and new passwords to the server off the UI thread, writes the returned code into
 * the activity's mode field, then hands over to ChangePwdResultRunnable on the UI thread.
 */
package dalsanex.tingshu.ui;

import dalsanex.tingshu.data.ServerApi;

final class ChangePwdThread extends Thread {
    final UserModifyPwdActivty activity;
    private final String oldPassword;
    private final String newPassword;

    ChangePwdThread(UserModifyPwdActivty activity, String oldPassword, String newPassword) {
        this.activity = activity;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    public final void run() {
        // mode is written before the runnable is posted because the runnable reads it.
        activity.mode = ServerApi.updateUserInfo(activity, oldPassword, newPassword, UserModifyPwdActivty.savedPassword);
        activity.runOnUiThread(new ChangePwdResultRunnable(this));
    }
}
