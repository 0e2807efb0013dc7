/*
 * Goes back to the previous track through the playback service, ignoring clicks until the service
 * is connected.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class PlayerClickListener implements android.view.View.OnClickListener
{
    final FileBrowserActivity activity;

    PlayerClickListener(FileBrowserActivity filebrowseractivity)
    {
        activity = filebrowseractivity;
    }

    public final void onClick(View view)
    {
        if (activity.playbackService != null)
            activity.playbackService.playPrevious();
    }
}
