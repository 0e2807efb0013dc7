/*
 * On each broadcast it receives, shows the directory screen's playing bar and refreshes the intent
 * the bar opens if the bound playback service is playing; otherwise it hides the bar.
 */
package dalsanex.tingshu.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class DirTabPlayStateReceiver extends BroadcastReceiver {
	
	DirTabPlayStateReceiver (final ViewPagerDirTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive (Context context, Intent intent) {
		// A null service, before the binding arrives, counts as not playing.
		if (this.activity.playbackService != null && this.activity.playbackService.isPlaying ()) {
			this.activity.playbackIntent = this.activity.playbackService.getNotificationIntent ();
			this.activity.playingLayout.setVisibility (View.VISIBLE);
			this.activity.playingLayout.setOnClickListener (new DirTabPlayStateClickListener (this));
		} else {
			// INVISIBLE keeps the bar's space in the layout, so the page does not shift when
			// playback stops.
			this.activity.playingLayout.setVisibility (View.INVISIBLE);
		}
	}

	final ViewPagerDirTabActivity activity;
}
