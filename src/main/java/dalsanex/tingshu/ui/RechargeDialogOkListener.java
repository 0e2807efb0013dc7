/*
 * When the dialog's confirm button is pressed, opens UserPaymentActivity as a recharge with trade
 * type "4" and an empty donation name and contact. It uses request code 10, then dismisses the
 * dialog.
 */
package dalsanex.tingshu.ui;

import android.content.DialogInterface;
import android.content.Intent;

import dalsanex.tingshutov.R;

final class RechargeDialogOkListener implements DialogInterface.OnClickListener {
    final UserPayForNoAdActivity activity;

    RechargeDialogOkListener(UserPayForNoAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface di, int which) {
        Intent in = new Intent(activity, UserPaymentActivity.class);
        in.putExtra("trade_name", activity.getString(R.string.trade_name_recharge));
        in.putExtra("trade_type", "4");
        in.putExtra("donation_user_name", "");
        in.putExtra("donation_user_contact", "");
        activity.startActivityForResult(in, 10);
        di.dismiss();
    }
}
