/*
 * Click listener that makes a view act as the ad-free purchase screen's back button by calling
 * onBackPressed.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class PayBackClickListener implements View.OnClickListener {
    final UserPayForNoAdActivity activity;

    PayBackClickListener(UserPayForNoAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
