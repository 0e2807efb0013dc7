/*
 * Scrolls a TextView back toward its start in steps, removing a quarter of the offset per message
 * and reposting every 15 ms. For example, scrollX 100 goes to 75, then 56, then 42, and so on
 * until 1 becomes 0, when the end ellipsis is restored.
 */
package dalsanex.tingshu.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

final class ScrollTextHandler extends Handler
{

    final DownloadedDirActivity activity;
    
    ScrollTextHandler(DownloadedDirActivity activity)
    {
        this.activity = activity;
    }

    public final void handleMessage(Message msg)
    {
        TextView sw = (TextView)msg.obj;

        // 逐步滚回起点，回到起点后恢复省略显示
        int offset = 3 * sw.getScrollX();
        offset /= 4;
        sw.scrollTo(offset, 0);
        if (offset == 0)
            sw.setEllipsize(TextUtils.TruncateAt.END);
        else
        {
            // Each further step is sent through activity.messageHandler.
            Message handlerMsg = Message.obtain(this, 0, sw);
            activity.messageHandler.sendMessageDelayed(handlerMsg, 15L);
        }
    }
}
