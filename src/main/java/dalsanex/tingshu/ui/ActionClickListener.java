/*
 * Click listener that routes a tap to DownloadedDirActivity's static togglePlayback helper for the
 * activity it holds.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class ActionClickListener
    implements android.view.View.OnClickListener
{

    final DownloadedDirActivity activity;
    
    ActionClickListener(DownloadedDirActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        // Passes the click straight to togglePlayback.
        DownloadedDirActivity.togglePlayback(activity);
    }
}
