/*
 * Dismisses the home notification bar at once when its delete button is clicked and stores the
 * user's choice.
 */
package dalsanex.tingshu.ui;

import android.content.SharedPreferences;
import android.view.View;

final class HomeOnLineNotifyCancelListener implements View.OnClickListener {

	HomeOnLineNotifyCancelListener (final HomeOnLineNotifyRunnable runnable, final SharedPreferences preferences) {
		this.runnable = runnable;
		this.preferences = preferences;
	}

	@Override
	public final void onClick (View arg0) {
		this.runnable.thread.line.notificationBar.setVisibility (View.GONE);
		// Removing pending message 1 drops the delayed auto-hide that HomeOnLineNotifyRunnable
		// queued, because the bar is already hidden.
		this.runnable.thread.line.handler.removeMessages (1);
		// Stores that notifications are turned off and when, in epoch milliseconds; commit writes
		// synchronously on the UI thread.
		SharedPreferences.Editor editor = this.preferences.edit ();
		editor.putBoolean ("display_nofity", false);
		editor.putLong ("cancel_display_nofity", System.currentTimeMillis());
		editor.commit ();
	}

	final HomeOnLineNotifyRunnable runnable;
	private final SharedPreferences preferences;
}
