/*
 * Fetches the user's transactions off the UI thread into the activity's rechargeRecords field,
 * which may end up null, then posts LoadRecordsResultRunnable to show them.
 */
package dalsanex.tingshu.ui;

import dalsanex.tingshu.data.ServerApi;

final class LoadRecordsThread extends Thread {
    final UserRechargeRecordsActivity activity;

    LoadRecordsThread(UserRechargeRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.rechargeRecords = ServerApi.getTransactions(activity);
        activity.runOnUiThread(new LoadRecordsResultRunnable(this));
    }
}
