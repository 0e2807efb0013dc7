/*
 * Requests a trade from the server off the UI thread using the activity's trade and donation
 * fields, then posts the resulting map to PaymentResultRunnable.
 */
package dalsanex.tingshu.ui;

import java.util.HashMap;

import dalsanex.tingshu.data.ServerApi;

final class PaymentThread extends Thread {
    final UserPaymentActivity activity;
    private final int styleId;

    PaymentThread(UserPaymentActivity activity, int styleId) {
        this.activity = activity;
        this.styleId = styleId;
    }

    @Override
    public final void run() {
        // styleId is sent twice: once multiplied by ten as a number, so 3 becomes 30, and once as
        // its decimal string "3".
        HashMap map = ServerApi.clientTrade(activity, activity.tradeName, activity.tradeType, styleId * 10, activity.donationUserName, activity.donationUserContact, String.valueOf(styleId));
        activity.runOnUiThread(new PaymentResultRunnable(this, map));
    }
}
