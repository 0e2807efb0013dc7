/*
 * Opens the payment page returned by the server, on the UI thread after closing the progress
 * dialog.
 */
package dalsanex.tingshu.ui;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import dalsanex.tingshutov.R;

import java.util.HashMap;

final class PaymentResultRunnable implements Runnable {
    final PaymentThread thread;
    private final HashMap result;

    PaymentResultRunnable(PaymentThread thread, HashMap map) {
        this.thread = thread;
        this.result = map;
    }

    @Override
    public final void run() {
        UserPaymentActivity.dismissProgressDialog(thread.activity);
        // A non-null map is expected to hold the page address under "url" and a token under
        // "token". The address is opened with an ACTION_VIEW intent carrying the token as an
        // extra, and the screen finishes. A null map shows the pay-link failure toast and keeps
        // the screen open.
        if (result != null) {
            String token = (String) result.get("token");
            String payLink = (String) result.get("url");
            Uri payUri = Uri.parse(payLink);
            Intent intent = new Intent("android.intent.action.VIEW", payUri);
            intent.putExtra("token", token);
            thread.activity.startActivity(intent);
            thread.activity.finish();
        } else {
            Toast.makeText(thread.activity, R.string.toast_get_pay_link_fail, Toast.LENGTH_SHORT).show();
        }
    }
}
