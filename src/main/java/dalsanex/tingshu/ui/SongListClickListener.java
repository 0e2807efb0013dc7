/*
 * Handles taps on the player screen's controls by view id. It toggles between the play and volume
 * panels, seeks the shared static playback service 30 seconds back or forward, shows or hides the
 * lyric panel with slide animations, and opens the sleep dialog. Unknown ids do nothing.
 */
package dalsanex.tingshu.ui;

import android.media.AudioManager;
import android.view.View;

import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

import com.umeng.a.a;

/**
 * 
 * 播放器事件监听
 * 
 */
final class SongListClickListener implements View.OnClickListener {

	SongListClickListener (final ViewPagerSongList list) {
		this.list = list;
	}

	@Override
	public final void onClick (View view) {
		switch (view.getId ()) {
			case R.id.voiceImageView:
				list.playControlLayout.setVisibility (View.GONE);
				list.voiceControlLayout.setVisibility (View.VISIBLE);
				// The volume panel opens at the music stream's current level so the seek bar
				// matches it; SongListVolumeSeekListener writes user changes back to that stream.
				int currVolume = list.audioManager.getStreamVolume (AudioManager.STREAM_MUSIC);
				list.voiceSeekBar.setProgress (currVolume);
				break;
	
			case R.id.closeImageView:
				list.playControlLayout.setVisibility (View.VISIBLE);
				list.voiceControlLayout.setVisibility (View.GONE);
				break;
	
			case R.id.retreatPlayImageView:
				// 快退30秒，不小于0
				long progress = ViewPagerSongList.playbackService.getPosition () - 30000;
				// At 20 000 ms the result is -10 000, so the seek goes to 0; at exactly 30 000 the
				// result is 0 and the else branch also seeks to 0.
				if (progress > 0) {
					ViewPagerSongList.playbackService.seekTo (progress);
				} else {
					ViewPagerSongList.playbackService.seekTo (0);
				}
				break;
	
			case R.id.lyricImageView:
				a.a (list, "show_lyric", String.valueOf (list.bookId));
				// Current visibility sets the direction: a visible panel slides down and hides, a
				// hidden one slides up and shows.
				if (list.lyricScrollView.getVisibility () == View.VISIBLE) {
					list.lyricScrollView.startAnimation (list.slideDownAnim);
					list.lyricScrollView.setVisibility (View.GONE);
				} else {
					list.lyricScrollView.startAnimation (list.slideUpAnim);
					list.lyricScrollView.setVisibility (View.VISIBLE);
					// The panel shows the current book name, and it keeps its previous text when
					// that name is null or empty.
					String lyric = ViewPagerSongList.playbackService.getCurrentBookName ();
					if (lyric != null && !"".equals (lyric))
						list.lyricText.setText (lyric);
				}
				break;
	
			case R.id.sleepImageView:
				NetworkUtils.showSleepDialog (list);
				break;
	
			case R.id.speedPlayImageView:
				long currPosition = ViewPagerSongList.playbackService.getPosition ();
				// Forwards 30 000 ms, so 100 000 becomes 130 000. Any limit to the track length is
				// left to seekToImmediately.
				ViewPagerSongList.playbackService.seekToImmediately (currPosition + 30000);
				break;
	
			default:
				break;
		}
	}

	final ViewPagerSongList list;
}
