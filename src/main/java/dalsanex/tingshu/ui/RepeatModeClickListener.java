/*
 * Toggles the service's repeat mode between 0 and 1, updating the mode image and showing a toast
 * for the new mode. Without a bound service, or with any other mode value, the tap changes
 * nothing.
 */
package dalsanex.tingshu.ui;

import android.view.View;
import android.widget.Toast;

import dalsanex.tingshutov.R;

final class RepeatModeClickListener
    implements android.view.View.OnClickListener
{

    final DownloadedDirActivity activity;
    
    RepeatModeClickListener(DownloadedDirActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        if (activity.playbackService != null)
            if (activity.playbackService.getRepeatMode() == 0)
            {
                activity.playbackService.setRepeatMode(1);
                DownloadedDirActivity.setPlayModeImage(activity, 1);
                Toast.makeText(activity, R.string.toast_set_repeat_current_success, Toast.LENGTH_SHORT).show();
            }
            else
            if (activity.playbackService.getRepeatMode() == 1)
            {
                activity.playbackService.setRepeatMode(0);
                DownloadedDirActivity.setPlayModeImage(activity, 0);
                Toast.makeText(activity, R.string.toast_set_repeat_none_success, Toast.LENGTH_SHORT).show();
            }
    }
}
