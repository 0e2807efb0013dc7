/*
 * Loads the ad-free pay options and the exchange value off the UI thread into the activity's
 * fields, then posts PayOptionsRunnable to build the screen.
 */
package dalsanex.tingshu.ui;

import java.util.ArrayList;

import dalsanex.tingshu.data.ServerApi;
import dalsanex.tingshu.model.ExchangeItem;

final class LoadPayOptionsThread extends Thread {
    final UserPayForNoAdActivity activity;

    LoadPayOptionsThread(UserPayForNoAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.payItems = ServerApi.getStrategies(activity, "FreeAdvert");
        ArrayList<ExchangeItem> cs = ServerApi.getStrategies(activity, "MoneyExchangeCoin");
        if (cs != null && cs.size() >= 0) {
            try {
                // An empty list throws here and the catch leaves countInput null. A null list
                // leaves countInput as it was.
                activity.countInput = cs.get(0).getValue();
            } catch (Exception e) {
                activity.countInput = null;
            }
        }
        activity.runOnUiThread(new PayOptionsRunnable(this));
    }
}
