package dalsanex.tingshu.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class SongListReceiver extends BroadcastReceiver {
	
	SongListReceiver (final ViewPagerSongList list) {
		this.list = list;
	}

	@Override
	public final void onReceive (Context context, Intent intent) {
		// action must not be null, since every branch calls equals on it.
		String action = intent.getAction ();
		if (action.equals ("dalsanex.tingshu.metachanged")) {
			this.list.refreshTrackInfo ();
			this.list.updatePlayState ();
			ViewPagerSongList.updateProgress (this.list, 1);
		} else if (action.equals ("dalsanex.tingshu.playbackcomplete")) {
			// finishOnComplete decides whether the screen closes or just updates its state when
			// playback ends.
			if (this.list.finishOnComplete) {
				this.list.finish ();
			} else {
				this.list.updatePlayState ();
			}
		} else if (action.equals ("dalsanex.tingshu.playstatechanged")) {
			this.list.loadingView.setVisibility (View.GONE);
			this.list.updatePlayState ();
			this.list.refreshTrackInfo ();
		} else if (action.equals ("dalsanex.tingshu.playstate.loading")) {
			this.list.playPauseView.setVisibility (View.GONE);
			// The spinner replaces the play/pause button while loading. The loaded branch hides
			// only the spinner.
			this.list.loadingView.setVisibility (View.VISIBLE);
			this.list.refreshTrackInfo ();
		} else if (action.equals ("dalsanex.tingshu.playstate.loaded")) {
			this.list.loadingView.setVisibility (View.GONE);
			this.list.refreshTrackInfo ();
		} else if (action.equals ("broadcast_network_error")) {
		} else if (action.equals ("dalsanex.tingshu.lyric.loaded")) {
		}
	}

	final ViewPagerSongList list;
}
