/*
 * Handles the payment method buttons. When no network is available, every choice is refused with a
 * toast.
 */
package dalsanex.tingshu.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

import com.umeng.a.a;

final class PaymentStyleClickListener implements View.OnClickListener {
    final UserPaymentActivity activity;

    PaymentStyleClickListener(UserPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, R.string.toast_network_unconnect_mode, Toast.LENGTH_SHORT).show();
        } else {
            switch (v.getId()) {
                case R.id.btn_user_payment_style_alipay:
                    // Starts the recharge through the activity's static commitRecharge.
                    UserPaymentActivity.commitRecharge(activity);
                    break;
                case R.id.btn_user_payment_style_yibao:
                    // Any value other than "0", including null, opens YibaoPayActivity with this
                    // screen's extras and returns. Only "0" falls through to the switched-off
                    // toast.
                    String ppay = a.b(activity, "yibao_payment_switch");
                    if (ppay == null || !"0".equals(ppay)) {
                        Intent intent = new Intent();
                        intent.setClass(activity, YibaoPayActivity.class);
                        intent.putExtras(activity.getIntent().getExtras());
                        activity.startActivityForResult(intent, 0);
                        return;
                    }
                    Toast.makeText(activity, R.string.toast_yibao_payment_off, Toast.LENGTH_LONG).show();
                    break;
                case R.id.btn_user_payment_style_smsmessage:
                    // The SMS button passes the key "user_click_sms_payment" to a.a and shows the
                    // switched-off toast. It never starts a payment.
                    a.a(activity, "user_click_sms_payment");
                    Toast.makeText(activity, R.string.toast_sms_payment_off, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }
}
