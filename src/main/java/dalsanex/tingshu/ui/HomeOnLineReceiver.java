/*
 * Handles broadcasts for the home online screen. Play-state changes and playback completion show
 * or hide the playing button depending on whether the service is playing. ACTION_GET_NOTIFICATION
 * triggers showNotification only when the network is available, and other actions are ignored.
 */
package dalsanex.tingshu.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import dalsanex.tingshu.utils.NetworkUtils;

final class HomeOnLineReceiver extends BroadcastReceiver {
	
	HomeOnLineReceiver (final ViewPagerHomeOnLine line) {
		this.line = line;
	}

	@Override
	public final void onReceive (Context context, Intent intent) {
		String action = intent.getAction ();
		if ("dalsanex.tingshu.playstatechanged".equals (action) || "dalsanex.tingshu.playbackcomplete".equals (action)) {
			// A null service counts as not playing; the intent is re-read on each broadcast, so a
			// click uses the latest notification intent.
			if (this.line.playbackService != null && this.line.playbackService.isPlaying ()) {
				this.line.intent = this.line.playbackService.getNotificationIntent ();
				this.line.playingButton.setVisibility (View.VISIBLE);
				this.line.playingButton.setOnClickListener (new HomeOnLineReceiverClickListener (this));
			} else {
				this.line.playingButton.setVisibility (View.INVISIBLE);
			}
		} else if ("ACTION_GET_NOTIFICATION".equals (action) && NetworkUtils.isNetworkAvailable (this.line)) {
			ViewPagerHomeOnLine.showNotification (this.line);
		}
	}

	final ViewPagerHomeOnLine line;
}
