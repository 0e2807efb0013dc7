/*
 * Click listener that makes a view act as the payment screen's back button by calling
 * onBackPressed.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class PaymentBackClickListener implements View.OnClickListener {
    final UserPaymentActivity activity;

    PaymentBackClickListener(UserPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
