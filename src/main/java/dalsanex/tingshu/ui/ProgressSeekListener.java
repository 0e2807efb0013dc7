/*
 * Seeks playback while the user drags the progress bar, throttled to one seek per 250 ms and
 * finished by a seek on release.
 */
package dalsanex.tingshu.ui;

import android.os.SystemClock;
import android.widget.SeekBar;

final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener
{

    final DownloadedDirActivity activity;
    
    ProgressSeekListener(DownloadedDirActivity activity)
    {
        this.activity = activity;
    }

    public final void onProgressChanged(SeekBar bar, int progress, boolean fromuser)
    {
        if (activity.playbackService == null || !fromuser)
            return;
        long now = SystemClock.elapsedRealtime();

        // 拖动时每250毫秒最多跳转一次
        if (now - activity.lastSeekEventTime > 250L)
        {
        	activity.lastSeekEventTime = now;
        	// Progress is treated as thousandths of the track. For example, a duration of 600000
        	// ms at progress 250 gives 150000 ms.
        	activity.lastUpdate = activity.trackDuration * progress / 1000L;
            activity.playbackService.seekTo(activity.lastUpdate);
        }
    }

    public final void onStartTrackingTouch(SeekBar bar)
    {
    	// Zeroing the timestamp lets the first change of a new drag seek at once.
    	activity.lastSeekEventTime = 0L;
    }

    public final void onStopTrackingTouch(SeekBar bar)
    {
    	if (activity.playbackService != null)
    		activity.playbackService.seekTo(activity.trackDuration * bar.getProgress() / 1000L);
    	activity.lastUpdate = -1;
    }
}
