/*
 * Handles a message carrying a TextView by scrolling it to three quarters of its horizontal
 * offset. At offset 0 it ellipsizes the end; otherwise it posts a new message with the same view
 * through activity.progressHandler 15 ms later.
 */
package dalsanex.tingshu.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

final class MarqueeHandler extends Handler
{
    final FileBrowserActivity activity;

    MarqueeHandler(FileBrowserActivity filebrowseractivity)
    {
        activity = filebrowseractivity;
    }

    public final void handleMessage(Message message)
    {
        TextView textview = (TextView) message.obj;
        // Example: 400, 300, 225, 168 and so on; integer division brings 1 down to 0.
        int i = textview.getScrollX() * 3 / 4;
        textview.scrollTo(i, 0);
        if (i == 0)
        {
            textview.setEllipsize(TextUtils.TruncateAt.END);
        } else
        {
            message = obtainMessage(0, textview);
            activity.progressHandler.sendMessageDelayed(message, 15L);
        }
    }
}
