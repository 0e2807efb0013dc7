/*
 * Receives the playback service's broadcasts and updates DownloadedDirActivity to match. Each
 * action is checked in turn and every handled branch returns, so one intent triggers at most one
 * block. Unknown actions are ignored.
 */
package dalsanex.tingshu.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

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
        if (action.equals("dalsanex.tingshu.metachanged"))
        {
            // On a track change, the play button and track info are refreshed, an update is posted
            // with 1L, and the visible list rows are redrawn when the list exists.
            activity.updatePlayPauseButton();
            activity.updateTrackInfo2();
            DownloadedDirActivity.postUpdate(activity, 1L);
            
            if(activity.listView!=null){
            	activity.listView.invalidateViews();
            }
            return;
        }

        if (action.equals("dalsanex.tingshu.playbackcomplete"))
        {
            activity.updateTrackInfo2();
            return;
        }

        if (action.equals("dalsanex.tingshu.playstatechanged")) {
            activity.updateTrackInfo2();
            activity.updatePlayPauseButton();
            return;
        }

        if (action.equals("dalsanex.tingshu.playstate.loading")) {
        	 // While a track is loading, the lyric button is hidden and the loading indicator is
        	 // shown in its place.
        	 activity.lyricButton.setVisibility(View.GONE);
        	 activity.loadingIndicator.setVisibility(View.VISIBLE);
             return;
         }

        if (action.equals("dalsanex.tingshu.playstate.loaded")) {
       	 // The more button is not restored here; updatePlayPauseButton runs after the loading view is
       	 // hidden.
       	 activity.loadingIndicator.setVisibility(View.GONE);
       	 activity.updatePlayPauseButton();
            return;
        }

        // When lyrics finish loading, only the lyric state is refreshed; the buttons are left as
        // they are.
        if (action.equals("dalsanex.tingshu.lyric.loaded"))
            activity.refreshLyricState();
    }
}
