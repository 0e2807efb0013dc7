/*
 * Click handler that asks the bound playback service to play the previous item; without a bound
 * service, the tap is ignored.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class PlayToggleClickListener
    implements android.view.View.OnClickListener
{

    final DownloadedDirActivity activity;
    
    PlayToggleClickListener(DownloadedDirActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        if (activity.playbackService != null)
        {
            activity.playbackService.playPrevious();
        }
    }
}
