/*
 * Reports the ad-free purchase result on the UI thread after closing the progress dialog.
 */
package dalsanex.tingshu.ui;

import android.widget.Toast;

import dalsanex.tingshutov.R;

import java.util.HashMap;

final class PayForNoAdResultRunnable implements Runnable {
    final PayForNoAdThread thread;
    private final HashMap result;

    PayForNoAdResultRunnable(PayForNoAdThread thread, HashMap map) {
        this.thread = thread;
        this.result = map;
    }

    @Override
    public final void run() {
        UserPayForNoAdActivity.dismissProgressDialog(thread.activity);
        if (result != null) {
            // A non-null map must hold an Integer under "status". Only status 0 counts as success:
            // it returns result 1 and closes the screen. Any other status, or a null map, shows
            // the failure toast and leaves the screen open.
            int status = ((Integer) result.get("status")).intValue();
            if (status == 0) {
                Toast.makeText(thread.activity, R.string.toast_pay_for_no_ad_success, Toast.LENGTH_SHORT).show();
                thread.activity.setResult(1);
                thread.activity.finish();
            } else {
                Toast.makeText(thread.activity, R.string.toast_pay_for_no_ad_fail, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(thread.activity, R.string.toast_pay_for_no_ad_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
