/*
 * Binds the file browser to the playback service. On connect it stores the service, marks it
 * connected and refreshes the track info and repeat-mode image; it updates the play button when
 * something is playing or has a file path. On disconnect it only clears the flag.
 */
package dalsanex.tingshu.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import dalsanex.tingshu.mediaplay.MediaPlaybackHelper;
import dalsanex.tingshu.mediaplay.PlayerBinder;

final class PlayerServiceConnection implements android.content.ServiceConnection
{
    final FileBrowserActivity activity;

    PlayerServiceConnection(FileBrowserActivity filebrowseractivity)
    {
        activity = filebrowseractivity;
    }

    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        // The binder must be a PlayerBinder; the cast fails for any other binder.
        activity.playbackService = ((PlayerBinder) ibinder).getService();
        activity.serviceConnected = true;
        activity.updateTrackInfo3();
        // The shared MediaPlaybackHelper.service is filled only when empty, so an existing
        // reference is kept.
        if (MediaPlaybackHelper.service == null)
            MediaPlaybackHelper.service = activity.playbackService;
		activity.updatePlayModeImage(activity.playbackService.getRepeatMode());
        if (!activity.playbackService.isPlaying() && activity.playbackService.getCurrentFilePath() == null)
        {
            Intent intent = activity.getIntent();
            if (intent.getData() == null)
            {
                intent = (new Intent("android.intent.action.MAIN")).setFlags(0x10000000);
            }
        } else
        {
            activity.updatePlayButton();
        }
    }

    public final void onServiceDisconnected(ComponentName componentname)
    {
        activity.serviceConnected = false;
    }
}
