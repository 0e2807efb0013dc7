/*
 * Completes the player screen's binding to the playback service. It stores the service in
 * ViewPagerSongList's static field, marks the screen ready, refreshes track info and offers the
 * service to MediaPlaybackHelper if that helper has none yet. It then sets the repeat-mode icon
 * and updates the play/pause button when a track is playing or loaded. Disconnection only clears
 * the ready flag and leaves the static reference set.
 */
package dalsanex.tingshu.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import dalsanex.tingshu.mediaplay.MediaPlaybackHelper;
import dalsanex.tingshu.mediaplay.PlayerBinder;

final class SongListServiceConnection implements ServiceConnection {
	
	SongListServiceConnection (final ViewPagerSongList list) {
		this.list = list;
	}

	// 服务连接后刷新播放信息和播放状态
	@Override
	public final void onServiceConnected (ComponentName classname, IBinder obj) {
		// Set first because the steps below, and SongListClickListener's seeks, all go through
		// this static field.
		ViewPagerSongList.playbackService = ((PlayerBinder) obj).getService ();
		// onServiceDisconnected clears this flag, so it tracks whether the binding is live while
		// the static reference stays set.
		this.list.serviceReady = true;

		this.list.updateTrackInfo ();
		if (MediaPlaybackHelper.service == null)
			MediaPlaybackHelper.service = ViewPagerSongList.playbackService;
		// The repeat-mode icon is applied on every connection, even when no track is loaded.
		ViewPagerSongList.setPlayModeIcon (this.list, ViewPagerSongList.playbackService.getRepeatMode ());
		// A current URL still counts as a playable state while nothing plays.
		if (ViewPagerSongList.playbackService.isPlaying () || ViewPagerSongList.playbackService.getCurrentUrl () != null) {
			this.list.updatePlayPauseButton ();
		} else {
			Intent playback = this.list.getIntent ();
			if (playback.getData () != null) {
			} else {
				new Intent (Intent.ACTION_MAIN).setFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		}
	}

	@Override
	public final void onServiceDisconnected (ComponentName classname) {
		this.list.serviceReady = false;
	}

	final ViewPagerSongList list;
}
