/*
 * Sets the volume of audio stream 3 from the volume seek bar while the user drags it; the start
 * and stop callbacks do nothing.
 */
package dalsanex.tingshu.ui;

import android.widget.SeekBar;

final class FileBrowserVolumeSeekBarListener
        implements android.widget.SeekBar.OnSeekBarChangeListener
{
    final FileBrowserActivity activity;

	FileBrowserVolumeSeekBarListener(FileBrowserActivity filebrowseractivity)
    {
        activity = filebrowseractivity;
    }

	public void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
        // Only user changes apply; setProgress called from code arrives with flag false.
        if (flag)
            activity.audioManager.setStreamVolume(3, i, 0);
    }

    public void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    public void onStopTrackingTouch(SeekBar seekbar)
    {
    }
}
