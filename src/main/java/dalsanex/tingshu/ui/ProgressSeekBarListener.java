/*
 * Seeks playback from the progress seek bar, reading its progress as thousandths of the duration.
 * While the user drags, seeks are limited to one every 250 ms, and on release a final seek goes to
 * the exact spot.
 */
package dalsanex.tingshu.ui;

import android.os.SystemClock;
import android.widget.SeekBar;

final class ProgressSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener
{
    final FileBrowserActivity activity;

    ProgressSeekBarListener(FileBrowserActivity filebrowseractivity)
    {
        activity = filebrowseractivity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
        if (activity.playbackService == null)
            return;
        if (flag)
        {
            long l = SystemClock.elapsedRealtime();
            if (l - activity.lastTime > 250L)
            {
                activity.lastTime = l;
                // Example: duration 200000 ms at progress 250 gives a seek target of 50000 ms.
                activity.seekTarget = (activity.duration * (long) i) / 1000L;
                activity.playbackService.seekTo(activity.seekTarget);
                return;
            }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar)
    {
        // Resetting lastTime lets the first move of a new drag seek at once.
        activity.lastTime = 0L;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar)
    {
        if (activity.playbackService != null)
            activity.playbackService.seekTo((activity.duration * (long) seekbar.getProgress()) / 1000L);
        activity.seekTarget = -1L;
    }
}
