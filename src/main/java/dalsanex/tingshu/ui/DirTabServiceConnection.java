/*
 * Receives the playback service binding for the directory tab screen. It stores the service and a
 * bound flag on the activity, offers the service to MediaPlaybackHelper if that helper has none
 * yet, and shows the playing bar when something is already playing. onServiceDisconnected only
 * clears the bound flag and leaves the service reference in place.
 */
package dalsanex.tingshu.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;

import dalsanex.tingshu.mediaplay.MediaPlaybackHelper;
import dalsanex.tingshu.mediaplay.PlayerBinder;

final class DirTabServiceConnection implements ServiceConnection {

	DirTabServiceConnection (final ViewPagerDirTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected (ComponentName classname, IBinder service) {
		// The binder must be a PlayerBinder, or the cast throws ClassCastException.
		activity.playbackService = ((PlayerBinder) service).getService ();		
		activity.playbackBound = true;
		
		// Whichever screen connects first fills the shared helper field; later connections, here
		// or in the other screens' connections, leave it unchanged.
		if (MediaPlaybackHelper.service == null)
			MediaPlaybackHelper.service = activity.playbackService;
		
		// Same check as DirTabPlayStateReceiver, so the bar is right as soon as the binding
		// arrives, before any play-state broadcast.
		if (activity.playbackService != null && activity.playbackService.isPlaying ()) {
			activity.playbackIntent = activity.playbackService.getNotificationIntent ();
			activity.playingLayout.setVisibility (View.VISIBLE);
			activity.playingLayout.setOnClickListener (new DirTabPlayClickListener (this));
		} else {
			Intent playback = activity.getIntent ();
			if (playback.getData () != null) {
			} else {
				new Intent (Intent.ACTION_MAIN).setFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		}
	}

	@Override
	public final void onServiceDisconnected (ComponentName classname) {
		activity.playbackBound = false;
	}

	final ViewPagerDirTabActivity activity;
}
