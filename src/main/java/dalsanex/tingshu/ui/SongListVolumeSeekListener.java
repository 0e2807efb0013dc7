/*
 * Applies volume seek bar moves to the music stream.
 */
package dalsanex.tingshu.ui;

import android.media.AudioManager;
import android.widget.SeekBar;

/**
 * 
 * 声音控制监听
 * 
 */
final class SongListVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
	
	SongListVolumeSeekListener (final ViewPagerSongList list) {
		this.list = list;
	}

	@Override
	public final void onProgressChanged (SeekBar seekBar, int progress, boolean fromUser) {
		// Only user drags change the volume, so progress set from code, as SongListClickListener
		// does when opening the panel, is not written back; flag 0 asks for no system volume UI.
		if (fromUser)
			this.list.audioManager.setStreamVolume (AudioManager.STREAM_MUSIC, progress, 0);
	}

	@Override
	public final void onStartTrackingTouch (SeekBar arg0) {
	}

	@Override
	public final void onStopTrackingTouch (SeekBar arg0) {
	}

	final ViewPagerSongList list;
}
