package dalsanex.tingshu.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Updates the player UI from service broadcasts; each action is handled by its own branch and then
 * returns.
 */
final class PlaybackStateReceiver extends BroadcastReceiver
{

    final DownloadedDirActivity activity;
    
    PlaybackStateReceiver(DownloadedDirActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // A track change refreshes controls and track info and redraws the visible rows when the
        // list exists.
        if (action.equals("dalsanex.tingshu.metachanged"))
        {
            activity.updatePlayControls();
            activity.updateTrackInfo();
            DownloadedDirActivity.access$4000(activity, 1L);
            
            if(activity.listView!=null){
            	activity.listView.invalidateViews();
            }
            return;
        }

        if (action.equals("dalsanex.tingshu.playbackcomplete"))
        {
            activity.updateTrackInfo();
            return;
        }

        if (action.equals("dalsanex.tingshu.playstatechanged")) {
            activity.updateTrackInfo();
            activity.updatePlayControls();
            return;
        }

        if (action.equals("dalsanex.tingshu.playstate.loading")) {
        	 // While loading, the loading view takes the place of the more button.
        	 activity.moreButton.setVisibility(View.GONE);
        	 activity.loadingView.setVisibility(View.VISIBLE);
             return;
         }

        if (action.equals("dalsanex.tingshu.playstate.loaded")) {
       	 // The more button is not restored here; updatePlayControls runs after the loading view is
       	 // hidden.
       	 activity.loadingView.setVisibility(View.GONE);
       	 activity.updatePlayControls();
            return;
        }

        if (action.equals("dalsanex.tingshu.lyric.loaded"))
            activity.updateLyric();
    }
}
