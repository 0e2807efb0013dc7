/*
 * Click handler that flips the browser's playback service between repeat modes 0 and 1. It keeps
 * the activity's mode image in step and shows a matching toast. Nothing happens while
 * playbackService is null.
 */
package dalsanex.tingshu.ui;

import android.view.View;
import android.widget.Toast;

import dalsanex.tingshutov.R;

final class FileBrowserRepeatModeClickListener implements android.view.View.OnClickListener
{
    final FileBrowserActivity activity;

    FileBrowserRepeatModeClickListener(FileBrowserActivity filebrowseractivity)
    {
        activity = filebrowseractivity;
    }

    public final void onClick(View view)
    {
        // Toggles the repeat mode between 0 and 1, mirrors it in the activity and shows a toast;
        // any other mode is left unchanged.
        if (activity.playbackService != null)
            if (activity.playbackService.getRepeatMode() == 0)
            {
                // Mode 0 becomes 1, shown with the repeat-current image and toast.
                activity.playbackService.setRepeatMode(1);
                activity.updatePlayModeImage(1);
                Toast.makeText(activity, R.string.toast_set_repeat_current_success, Toast.LENGTH_SHORT).show();
            } else
            if (activity.playbackService.getRepeatMode() == 1)
            {
                activity.playbackService.setRepeatMode(0);
                activity.updatePlayModeImage(0);
                Toast.makeText(activity, R.string.toast_set_repeat_none_success, Toast.LENGTH_SHORT).show();
                return;
            }
    }
}
