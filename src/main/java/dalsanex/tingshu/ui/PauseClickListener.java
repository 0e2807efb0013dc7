/*
 * Click handler that calls playNext(true) on the bound playback service; while no service is
 * bound, the click does nothing.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class PauseClickListener
    implements android.view.View.OnClickListener
{

    final DownloadedDirActivity activity;
    
    PauseClickListener(DownloadedDirActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        if (activity.playbackService != null)
            activity.playbackService.playNext(true);
    }
}
