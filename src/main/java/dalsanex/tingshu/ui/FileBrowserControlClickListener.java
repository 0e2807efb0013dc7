/*
 * Handles the player's control buttons. It switches between the play panel and the volume panel,
 * jumps 30 seconds forward or back, and opens the sleep dialog.
 */
package dalsanex.tingshu.ui;

import android.view.View;

import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

final class FileBrowserControlClickListener implements android.view.View.OnClickListener
{
    final FileBrowserActivity activity;

    FileBrowserControlClickListener(FileBrowserActivity filebrowseractivity)
    {
        activity = filebrowseractivity;
    }

    public final void onClick(View view)
    {
        switch (view.getId())
        {
            default:
                break;

            case R.id.closeImageView:
                // Close shows the play panel (visible, 0) and hides the volume panel (gone, 8).
                activity.playControlLayout.setVisibility(0);
                activity.voiceControlLayout.setVisibility(8);
                break;

            case R.id.voiceImageView:
                activity.playControlLayout.setVisibility(8);
                activity.voiceControlLayout.setVisibility(0);
                // The seek bar is set to audio stream 3's current volume so it starts where the
                // volume is; this setProgress does not come from the user, so the volume listener
                // leaves the volume as it is.
                int i = activity.audioManager.getStreamVolume(3);
                activity.voiceSeekBar.setProgress(i);
                break;
            case R.id.speedPlayImageView:
                // Forward jumps 30000 ms through seekToImmediately; back uses seekTo and stops at 0.
                long l3 = activity.playbackService.getPosition();
                activity.playbackService.seekToImmediately(l3 + 30000L);
                break;
            case R.id.retreatPlayImageView:
                long l1 = activity.playbackService.getPosition();
                // Example: at 12000 ms the target would be negative, so playback goes to 0.
                if (l1 - 30000L > 0L)
                    activity.playbackService.seekTo(l1 - 30000L);
                else
                    activity.playbackService.seekTo(0L);
                break;
            case R.id.sleepImageView:
                NetworkUtils.showSleepDialog(activity);
                break;
        }
    }
}
