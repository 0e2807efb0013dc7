package dalsanex.tingshu.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Keeps the player screen in step with playback broadcasts. A metadata change refreshes track
 * info, the play/pause button and progress, and completion either finishes the screen or updates
 * the button depending on oneShot. Play-state, loading, loaded and lyric broadcasts update the
 * spinner, the lyric button and track info, and a network error broadcast changes nothing.
 */
final class SongListReceiver extends BroadcastReceiver {
	
	SongListReceiver (final ViewPagerSongList list) {
		this.list = list;
	}

	@Override
	public final void onReceive (Context context, Intent intent) {
		String action = intent.getAction ();
		if (action.equals ("dalsanex.tingshu.metachanged")) {
			this.list.updateTrackInfo ();
			this.list.updatePlayPauseButton ();
			// Passes the fixed value 1 right after a track change, where SongListHandler passes
			// the value refreshProgress returned.
			ViewPagerSongList.postProgressUpdate (this.list, 1);
		} else if (action.equals ("dalsanex.tingshu.playbackcomplete")) {
			// oneShot decides whether the screen closes or just updates its state when
			// playback ends.
			if (this.list.oneShot) {
				this.list.finish ();
			} else {
				this.list.updatePlayPauseButton ();
			}
		} else if (action.equals ("dalsanex.tingshu.playstatechanged")) {
			// A state change also ends any loading state, hiding the spinner before the button and
			// track info are refreshed.
			this.list.loadingProgress.setVisibility (View.GONE);
			this.list.updatePlayPauseButton ();
			this.list.updateTrackInfo ();
		} else if (action.equals ("dalsanex.tingshu.playstate.loading")) {
			this.list.lyricButton.setVisibility (View.GONE);
			// The spinner replaces the more-controls button while loading. The loaded branch hides
			// only the spinner.
			this.list.loadingProgress.setVisibility (View.VISIBLE);
			this.list.updateTrackInfo ();
		} else if (action.equals ("dalsanex.tingshu.playstate.loaded")) {
			this.list.loadingProgress.setVisibility (View.GONE);
			this.list.updateTrackInfo ();
		} else if (action.equals ("broadcast_network_error")) {
		} else if (action.equals ("dalsanex.tingshu.lyric.loaded")) {
			this.list.updateTrackInfo ();
		}
	}

	final ViewPagerSongList list;
}
