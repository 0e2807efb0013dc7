/*
 * Sends the purchase request for the chosen option and pay type to the server off the UI thread.
 * It then posts the resulting map, which may be null, to PayForNoAdResultRunnable.
 */
package dalsanex.tingshu.ui;

import java.util.HashMap;

import dalsanex.tingshu.data.ServerApi;

final class PayForNoAdThread extends Thread {
    final UserPayForNoAdActivity activity;
    private final int adId;
    private final int payType;

    PayForNoAdThread(UserPayForNoAdActivity activity, int adId, int payType) {
        this.activity = activity;
        this.adId = adId;
        this.payType = payType;
    }

    @Override
    public final void run() {
        HashMap map = ServerApi.buyVip(activity, adId, "3", payType);
        activity.runOnUiThread(new PayForNoAdResultRunnable(this, map));
    }
}
