/*
 * Turns a download status broadcast into a message with what 100 on the downloading list's
 * handler. It copies the item id and status code into the message's bundle so they are handled on
 * that handler's thread.
 */
package dalsanex.tingshu.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

final class DownloadStatusReceiver extends BroadcastReceiver {

    final DownloadingList list;

    DownloadStatusReceiver(DownloadingList list) {
        this.list = list;
    }

    public final void onReceive(Context context, Intent intent) {
        Message msg = this.list.handler.obtainMessage(100);
        Bundle bundle = new Bundle();
        bundle.putLong("itemid",
                intent.getLongExtra("itemid", -1L));
        // The int status is widened to long, and a missing extra becomes -1.
        bundle.putLong("statuscode", Long.parseLong(Integer.toString(
                intent.getIntExtra("statuscode", -1))));
        msg.setData(bundle);
        this.list.handler.sendMessage(msg);
    }
}
