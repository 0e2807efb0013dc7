/*
 * Fetches notifications from ServerApi on this worker thread, then posts HomeOnLineNotifyRunnable
 * to the screen's UI thread to show the result.
 */
package dalsanex.tingshu.ui;

import android.content.SharedPreferences;

import dalsanex.tingshu.data.ServerApi;
import dalsanex.tingshu.model.TimedEntry;

import java.util.ArrayList;

final class HomeOnLineNotifyThread extends Thread {
	
	HomeOnLineNotifyThread (final ViewPagerHomeOnLine line, final SharedPreferences preferences) {
		this.line = line;
		this.preferences = preferences;
	}

	@Override
	public final void run () {
		final ArrayList<TimedEntry> list = ServerApi.getNotifications (line);		
		// The list is passed on even when it is null or empty, so the runnable can hide the bar in
		// that case.
		this.line.runOnUiThread (new HomeOnLineNotifyRunnable (this, list, this.preferences));
	}

	final ViewPagerHomeOnLine line;
	private final SharedPreferences preferences;
}
