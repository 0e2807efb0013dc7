/*
 * Handles the confirm and cancel buttons of the ad-free purchase screen. Confirm looks up the
 * chosen pay option and stores its fields in the activity's static pending fields. It then either
 * starts payment or, if no account is stored, sends the user to log in first. Cancel closes the
 * screen.
 */
package dalsanex.tingshu.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import dalsanex.tingshu.data.AccountPrefs;
import dalsanex.tingshu.model.ExchangeItem;
import dalsanex.tingshutov.R;

final class PayForNoAdClickListener implements View.OnClickListener {
    final UserPayForNoAdActivity activity;

    PayForNoAdClickListener(UserPayForNoAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm_par_for_no_ad:
                int checkedId = activity.payOptions.getCheckedRadioButtonId();
                // PayOptionsRunnable gives each radio button its list index as its id, so the
                // checked id indexes payItems directly. For example, the third button has id 2 and
                // maps to payItems.get(2).
                ExchangeItem item = (ExchangeItem) activity.payItems.get(checkedId);
                // The pending fields are set before the account check, so both branches see the
                // same selection.
                UserPayForNoAdActivity.pendingRequest = (int) item.getQuality();
                UserPayForNoAdActivity.pendingCount = item.getValue();
                UserPayForNoAdActivity.pendingPayload = item.getName();
                String account = AccountPrefs.getAccount(activity, false);
                // A stored literal "null" string counts the same as no stored account.
                if (account == null || "null".equals(account)) {
                    Toast.makeText(activity, R.string.text_register_first, Toast.LENGTH_SHORT).show();
                    Intent i = new Intent(activity, UserLoginActivity.class);
                    i.putExtra("from_pay_for_ad", true);
                    // With this extra, the login screen replies with result 1 or 2 instead of
                    // going to Home.
                    activity.startActivityForResult(i, 0);
                } else {
                    String newPayload = UserPayForNoAdActivity.pendingPayload;
                    activity.payForNoAd(UserPayForNoAdActivity.pendingCount, UserPayForNoAdActivity.pendingRequest);
                }
                break;
            case R.id.btn_cancel_par_for_no_ad:
                activity.finish();
                return;
        }
    }
}
