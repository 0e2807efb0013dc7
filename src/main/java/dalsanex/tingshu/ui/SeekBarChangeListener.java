/*
 * Seek bar listener that seeks the playback service while the user drags, at most once per 250 ms,
 * and seeks once more to the final spot on release.
 */
package dalsanex.tingshu.ui;

import android.os.SystemClock;
import android.widget.SeekBar;

/**
 * 进度调节丝滑时，保持播放器的进度变化
 * */
final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener
{
	final ViewPagerSongList owner;

	SeekBarChangeListener(ViewPagerSongList songList)
	{
		owner = songList;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		if (ViewPagerSongList.playbackService != null && fromUser)
		{
			long now = SystemClock.elapsedRealtime();
			// lastTime is reset to 0 at touch start, so the first drag event seeks at once; later
			// ones need more than 250 ms since the previous seek.
			if (now - owner.lastTime > 250L)
			{
				owner.lastTime = now;
				// Progress is read as thousandths of duration: duration 240000 ms at progress 500
				// gives 120000 ms.
				owner.pendingSeekMs = owner.duration * progress / 1000L;
				ViewPagerSongList.playbackService.seekTo(owner.pendingSeekMs);
			}

		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar)
	{
		owner.lastTime = 0L;
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar)
	{
		if (ViewPagerSongList.playbackService != null)
		{
			owner.pendingSeekMs = owner.duration * seekBar.getProgress() / 1000L;
			ViewPagerSongList.playbackService.seekTo(owner.pendingSeekMs);
		}
		// -1 marks that no seek is pending once the drag ends, even when no service was bound.
		owner.pendingSeekMs = -1L;
	}
}
