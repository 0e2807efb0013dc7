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
		if (ViewPagerSongList.playerControl != null && fromUser)
		{
			long now = SystemClock.elapsedRealtime();
			// Seeks at most once every 250 ms during a drag; elapsedRealtime is monotonic, so
			// clock changes don't affect this.
			if (now - owner.lastSeekTime > 250L)
			{
				owner.lastSeekTime = now;
				// Progress is per-mille of duration, e.g. duration 200000 and progress 500 seek to
				// 100000.
				owner.seekPosition = owner.duration * progress / 1000L;
				ViewPagerSongList.playerControl.seekTo(owner.seekPosition);
			}

		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar)
	{
		// Zero lets the first move of a new drag seek at once.
		owner.lastSeekTime = 0L;
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar)
	{
		owner.seekPosition = -1L;
	}
}
