/*
 * Applies the volume bar's position directly as the music stream volume. Only changes made by the
 * user are applied, so setProgress calls from code do not write back. Flags 0 asks for no system
 * volume UI.
 */
package dalsanex.tingshu.ui;

import android.media.AudioManager;
import android.widget.SeekBar;

final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener
{

    final DownloadedDirActivity activity;
    
    VolumeSeekBarListener(DownloadedDirActivity activity)
    {
        this.activity = activity;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromuser)
    {
    	if(fromuser){
    		activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0 );
    	}
    }

    public final void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    public final void onStopTrackingTouch(SeekBar seekbar)
    {
    }
}
