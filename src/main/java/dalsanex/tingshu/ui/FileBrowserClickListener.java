/*
 * Click listener that passes every click to the activity's togglePlayback, whichever view it is
 * set on.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class FileBrowserClickListener implements android.view.View.OnClickListener
{
    final FileBrowserActivity activity;

    FileBrowserClickListener(FileBrowserActivity filebrowseractivity)
    {
        activity = filebrowseractivity;
    }

    public final void onClick(View view)
    {
        activity.togglePlayback();
    }
}
