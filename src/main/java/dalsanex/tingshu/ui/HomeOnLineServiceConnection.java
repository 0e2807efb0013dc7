/*
 * Takes the playback service binding for the home online screen and stores the service on it. It
 * offers the service to MediaPlaybackHelper while that field is still empty, and shows the playing
 * button with the service's notification intent if playback is running. Disconnection changes
 * nothing, so the stored reference outlives the binding.
 */
package dalsanex.tingshu.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;

import dalsanex.tingshu.mediaplay.MediaPlaybackHelper;
import dalsanex.tingshu.mediaplay.PlayerBinder;

final class HomeOnLineServiceConnection implements ServiceConnection {
	
	HomeOnLineServiceConnection (final ViewPagerHomeOnLine line) {
		this.line = line;
	}

	@Override
	public final void onServiceConnected (ComponentName arg0, IBinder arg1) {
		// The cast throws ClassCastException if the binder is not a PlayerBinder.
		this.line.playbackService = ((PlayerBinder) arg1).getService ();
		
		// Only the first screen to connect sets the shared helper field.
		if (MediaPlaybackHelper.service == null)
			MediaPlaybackHelper.service = this.line.playbackService;
		
		if (this.line.playbackService != null && this.line.playbackService.isPlaying ()) {
			this.line.intent = this.line.playbackService.getNotificationIntent ();
			this.line.playingButton.setVisibility (View.VISIBLE);
			this.line.playingButton.setOnClickListener (new HomeOnLinePlayClickListener (this));
		} else {
			Intent playback = this.line.getIntent ();
			if (playback.getData () != null) {
			} else {
				new Intent (Intent.ACTION_MAIN).setFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		}
	}

	@Override
	public final void onServiceDisconnected (ComponentName arg0) {
	}

	final ViewPagerHomeOnLine line;
}
