/*
 * Drives one payment attempt as a fixed sequence and turns its outcome into a message for the
 * user. runPayment asks the subclass for an order through buildPaymentRequest, then hands the
 * reply to sendRechargeSms. It waits in awaitSmsDelivery and then asks ServerApi for the order's
 * state by its outTradeNo. The fields are set once in the constructor, and the subclasses read
 * them when they build the order. The calling thread is blocked for the whole wait.
 */
package dalsanex.tingshu.payment;

import android.util.Log;
import android.content.Context;

import dalsanex.tingshu.data.ServerApi;
import dalsanex.tingshu.utils.Logger;
import dalsanex.tingshutov.R;

import java.util.HashMap;

public abstract class PaymentRequest
{
    String accountId;
    String amount;
    String channel;
    Context context;
    String itemId;
    String source;

    public PaymentRequest(Context context, String accountId, String itemId, String amount, String channel, String source)
    {
        this.context = context;
        this.accountId = accountId;
        this.itemId = itemId;
        this.amount = amount;
        this.channel = channel;
        this.source = source;
    }

    // Waits before the payment state is queried from the server.
    public abstract void awaitSmsDelivery()
            throws InterruptedException;

    /**
     * runPayment goes on only when the returned map holds an Integer "status" of 0, and it then
     * reads "outTradeNo"; the SMS subclasses also read "number" and "content" from it. A null
     * return is reported as a failure.
     */
    public abstract HashMap buildPaymentRequest();

    /**
     * Does nothing by default, so a subclass that keeps this just waits and then polls the server.
     */
    public void sendRechargeSms(HashMap paymentInfo)
    {
    }

    public final HashMap runPayment()
    {
        HashMap result = new HashMap();
        HashMap request = buildPaymentRequest();
        String message;
        boolean needFinish;
        if (request != null)
        {
            // A map without a "status" key makes this unboxing throw, so any non-null reply must
            // carry it.
            if (((Integer)request.get("status")).intValue() == 0)
            {
                try
                {
                    String outTradeNo = (String)request.get("outTradeNo");
                    sendRechargeSms(request);
                    awaitSmsDelivery();
                    HashMap payState = ServerApi.getPayState(this.context, outTradeNo);
                    if (payState != null)
                    {
                        if (((Integer)payState.get("status")).intValue() == 0)
                        {
                            // States 0 and 1 both set needFinish to true; any other state shows
                            // the server's "msg" with needFinish false.
                            switch ((Integer)payState.get("state"))
                            {
                                case 0:
                                    message = this.context.getString(R.string.toast_payment_request_be_deal);
                                    needFinish = true;
                                    break;
                                case 1:
                                    message = this.context.getString(R.string.toast_payment_request_success);
                                    needFinish = true;
                                    break;
                                default:
                                    message = this.context.getString(R.string.toast_payment_request_fail, payState.get("msg"));
                                    needFinish = false;
                                    break;
                            }
                        }
                        else
                        {
                            message = this.context.getString(R.string.toast_payment_request_be_deal1, payState.get("msg"));
                            needFinish = false;
                        }
                    }
                    else
                    {
                        // A null state reply is reported with the same pending message as state 0,
                        // but with needFinish false.
                        message = this.context.getString(R.string.toast_payment_request_be_deal);
                        needFinish = false;
                    }
                }
                catch (InterruptedException interruptedException)
                {
                    Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(interruptedException));
                    message = this.context.getString(R.string.toast_payment_request_be_deal);
                    needFinish = false;
                }
            }
            else
            {
                message = this.context.getString(R.string.toast_payment_request_fail, request.get("msg"));
                needFinish = false;
            }
        }
        else
        {
            message = this.context.getString(R.string.toast_payment_request_fail1);
            needFinish = false;
        }
        // Every path sets both keys, "resultMsg" as a String and "needFinish" as a Boolean.
        result.put("resultMsg", message);
        result.put("needFinish", needFinish);
        return result;
    }
}
