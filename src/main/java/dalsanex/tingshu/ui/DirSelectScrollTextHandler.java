package dalsanex.tingshu.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

final class DirSelectScrollTextHandler extends Handler {

    final DownloadedDirSelectActivity activity;

    DirSelectScrollTextHandler(DownloadedDirSelectActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        // scroll the text back toward the start step by step, then restore the ellipsis
        TextView v = (TextView) msg.obj;
        // Each step keeps three quarters of the offset, e.g. 100, 75, 56, 42. Integer division
        // reaches 0 once the offset is 1.
        int x = v.getScrollX();
        x = x * 3 / 4;
        v.scrollTo(x, 0);
        if (x == 0) {
            v.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            // Repeats every 15 ms through the activity's messageHandler until the text is back at
            // the start.
            Message msg2 = this.obtainMessage(0, v);
            this.activity.messageHandler.sendMessageDelayed(msg2, 15);
        }
    }
}
