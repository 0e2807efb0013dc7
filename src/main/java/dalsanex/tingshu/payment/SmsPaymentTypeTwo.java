/*
 * SMS payment variant that creates a type "2" order through createSmsBos. It sends the returned
 * "content" to the returned "number", then sleeps 30 seconds before runPayment asks for the
 * order's state.
 */
package dalsanex.tingshu.payment;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import dalsanex.tingshu.data.ServerApi;

import java.util.HashMap;

public final class SmsPaymentTypeTwo extends PaymentRequest
{
  public SmsPaymentTypeTwo(Context context, String accountId, String itemId, String amount, String channel, String source)
  {
    super(context, accountId, itemId, amount, channel, source);
  }

  @Override
  public final void awaitSmsDelivery()
    throws InterruptedException
  {
    Thread.sleep(30000L);
  }

  @Override
  public final HashMap buildPaymentRequest()
  {
    return ServerApi.createSmsBos(this.context, this.accountId, this.itemId, this.amount, "2", this.channel, this.source);
  }

  @Override
  public final void sendRechargeSms(HashMap paymentInfo)
  {
    Intent sentIntent = new Intent("SEND_RECHARGE_SMS_SUCCESS");
    sentIntent.putExtra("out_trade_no", (String)paymentInfo.get("outTradeNo"));
    Intent deliveredIntent = new Intent("SERVER_RECEICE_RECHARGE_SMS_SUCCESS");
    // 268435456 is PendingIntent.FLAG_UPDATE_CURRENT, so an existing pending broadcast with the
    // same action has its extras replaced by this payment's out_trade_no.
    PendingIntent sentPendingIntent = PendingIntent.getBroadcast(this.context, 0, sentIntent, 268435456);
    PendingIntent deliveredPendingIntent = PendingIntent.getBroadcast(this.context, 0, deliveredIntent, 268435456);
    // SMSStatusReceiver handles both broadcasts and confirms the order with the server only after
    // a send that reports RESULT_OK.
    SmsManager.getDefault().sendTextMessage((String)paymentInfo.get("number"), null, (String)paymentInfo.get("content"), sentPendingIntent, deliveredPendingIntent);
  }
}
