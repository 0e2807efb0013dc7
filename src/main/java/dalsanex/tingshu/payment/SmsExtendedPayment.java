/*
 * Payment variant whose order is made entirely by one server call, given the phone number, message
 * body and service code. It keeps the empty sendRechargeSms, so it sends no message itself. It
 * waits 45 seconds before the state is polled.
 */
package dalsanex.tingshu.payment;

import android.content.Context;

import dalsanex.tingshu.data.ServerApi;

import java.util.HashMap;

public final class SmsExtendedPayment extends PaymentRequest
{
    private String phoneNumber;
    private String serviceCode;
    private String smsBody;

    public SmsExtendedPayment(Context context, String accountId, String itemId, String amount, String phoneNumber, String smsBody, String serviceCode, String channel, String source)
    {
        super(context, accountId, itemId, amount, channel, source);
        this.phoneNumber = phoneNumber;
        this.smsBody = smsBody;
        this.serviceCode = serviceCode;
    }

    @Override
    public final void awaitSmsDelivery()
            throws InterruptedException
    {
        Thread.sleep(45000L);
    }

    @Override
    public final HashMap buildPaymentRequest()
    {
        // The amount is passed twice, filling two separate parameters of the server call.
        return ServerApi.yeepayPay(this.context, this.accountId, this.itemId, this.amount, this.amount, this.phoneNumber, this.smsBody, this.serviceCode, this.channel, this.source);
    }
}
