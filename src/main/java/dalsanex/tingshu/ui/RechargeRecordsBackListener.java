/*
 * Click listener that makes a view act as the recharge records screen's back button by calling
 * onBackPressed.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class RechargeRecordsBackListener implements View.OnClickListener {
    final UserRechargeRecordsActivity activity;

    RechargeRecordsBackListener(UserRechargeRecordsActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
