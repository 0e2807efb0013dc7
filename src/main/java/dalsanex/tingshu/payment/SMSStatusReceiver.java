/*
 * Shows the outcome of a recharge SMS as a toast, chosen by the broadcast's action: one action
 * marks the message as sent and the other marks it as delivered. When the sent action arrives with
 * RESULT_OK, it also asks the server to confirm the record named by the "out_trade_no" extra.
 */
package dalsanex.tingshu.payment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import dalsanex.tingshu.data.ServerApi;
import dalsanex.tingshutov.R;

public class SMSStatusReceiver extends BroadcastReceiver
{
    public void onReceive(Context context, Intent intent)
    {
        switch (getResultCode())
        {
            // Any result code other than RESULT_OK counts as a failure; the break keeps this
            // branch from falling into the success case below.
            default:
                if ("SEND_RECHARGE_SMS_SUCCESS".equals(intent.getAction()))
                    Toast.makeText(context, R.string.toast_send_payment_message_fail, Toast.LENGTH_SHORT).show();
                if ("SERVER_RECEICE_RECHARGE_SMS_SUCCESS".equals(intent.getAction()))
                    Toast.makeText(context, R.string.toast_receive_payment_message_fail, Toast.LENGTH_SHORT).show();
                break;
            case Activity.RESULT_OK:
                if ("SEND_RECHARGE_SMS_SUCCESS".equals(intent.getAction()))
                {
                    ServerApi.confirmSmsRecord(context, intent.getStringExtra("out_trade_no"));
                    Toast.makeText(context, R.string.toast_send_payment_message_success, Toast.LENGTH_SHORT).show();
                }
                if ("SERVER_RECEICE_RECHARGE_SMS_SUCCESS".equals(intent.getAction()))
                    Toast.makeText(context, R.string.toast_receive_payment_message_success, Toast.LENGTH_SHORT).show();
        }
    }
}
