/*
 * Handles the home online screen's messages: message 1, sent with a delay by
 * HomeOnLineNotifyRunnable, hides the notification bar, and other codes are ignored.
 */
package dalsanex.tingshu.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class HomeOnLineHandler extends Handler {

	HomeOnLineHandler (final ViewPagerHomeOnLine line) {
		this.line = line;
	}

	@Override
	public final void handleMessage (Message message) {
		switch (message.what) {
			case 1 :
				line.notificationBar.setVisibility (View.GONE);
				break;

			default:
				break;
		}
	}

	final ViewPagerHomeOnLine line;
}
