/*
 * Connects the downloaded-items screen to the playback service. On connect it stores the service
 * on the activity, marks it bound and refreshes the track info, the play-mode image and the
 * play/pause button. On disconnect it only clears the bound flag.
 */
package dalsanex.tingshu.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;

import dalsanex.tingshu.mediaplay.MediaPlaybackHelper;
import dalsanex.tingshu.mediaplay.PlayerBinder;

final class DownloadedDirConnection implements ServiceConnection {

    final DownloadedDirActivity activity;

    DownloadedDirConnection(DownloadedDirActivity activity) {
        this.activity = activity;
    }

    public final void onServiceConnected(ComponentName comp, IBinder binder) {
        this.activity.playbackService = ((PlayerBinder)binder).getService();
        this.activity.serviceBound = true;
        this.activity.updateTrackInfo2();

        // The shared MediaPlaybackHelper.service is set only if nothing set it before, so an
        // existing reference is kept.
        if (MediaPlaybackHelper.service == null) {
            MediaPlaybackHelper.service = this.activity.playbackService;
        }
        DownloadedDirActivity.setPlayModeImage(this.activity, this.activity.playbackService.getRepeatMode());
        // The play/pause button is updated only when something is playing or a file is loaded.
        if (this.activity.playbackService.isPlaying() || this.activity.playbackService.getCurrentFilePath() != null) {
            this.activity.updatePlayPauseButton();
        } else {
            Uri uri = this.activity.getIntent().getData();
            if (uri == null) {
                new Intent(Intent.ACTION_MAIN).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
    }

    public final void onServiceDisconnected(ComponentName comp) {
        this.activity.serviceBound = false;
    }
}
