/*
 * Runs on the UI thread with the notifications HomeOnLineNotifyThread fetched. It fills and shows
 * the home notification bar, or hides the bar when the list is null or empty. When the bar is
 * shown, it queues message 1 on the screen's handler to hide the bar after a minute, and wires the
 * delete button to HomeOnLineNotifyCancelListener.
 */
package dalsanex.tingshu.ui;

import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;

import dalsanex.tingshu.model.TimedEntry;
import dalsanex.tingshutov.R;

import java.util.ArrayList;

final class HomeOnLineNotifyRunnable implements Runnable {

	HomeOnLineNotifyRunnable (final HomeOnLineNotifyThread thread, final ArrayList<TimedEntry> notifyList, final SharedPreferences preferences) {
		this.thread = thread;
		this.notifyList = notifyList;
		this.preferences = preferences;
	}

	@Override
	public final void run () {
		if (this.notifyList != null && this.notifyList.size() != 0) {
			this.thread.line.notificationBar.setVisibility(View.VISIBLE);
			ArrayList<TimedEntry> list = this.notifyList;
			final StringBuffer buffer = new StringBuffer();
			final int size = list.size ();
			// With two entries titled A and B, subtitles a and b, and P as the system_notify
			// string, the text reads P1.A: a; P2.B: b. so entries are separated by semicolons and
			// the last one ends with a period.
			for (int i = 0; i < size; i++) {
				TimedEntry entry = list.get (i);

				buffer.append (this.thread.line.getString (R.string.system_notify)).append (i + 1).append (".").append (entry.getTitle ()).append (": ").append (entry.getSubtitle ());
				if (i == size - 1)
					buffer.append (".");
				else
					buffer.append ("; ");
			}

			this.thread.line.notificationText.setText (buffer.toString ());
			Message msg = this.thread.line.handler.obtainMessage (1);
			// Six times ten seconds gives 60 000 ms; HomeOnLineHandler hides the bar when message
			// 1 arrives, unless the cancel listener has removed it first.
			this.thread.line.handler.sendMessageDelayed (msg, TEN_SECONDS * 6);
			this.thread.line.deleteNotificationButton.setOnClickListener (new HomeOnLineNotifyCancelListener (this, this.preferences));
		} else {
			this.thread.line.notificationBar.setVisibility(View.GONE);
		}
	}

	private final ArrayList<TimedEntry> notifyList;
	final HomeOnLineNotifyThread thread;
	private final SharedPreferences preferences;
	/**
	 * In milliseconds, as sendMessageDelayed expects.
	 */
	private static final int TEN_SECONDS = 10 * 1000;
}
