/*
 * Updates the file browser screen from playback broadcasts. Each action string selects which parts
 * of the screen to refresh, and an unlisted action changes nothing.
 */
package dalsanex.tingshu.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class FileBrowserPlaybackStateReceiver extends BroadcastReceiver {

	FileBrowserPlaybackStateReceiver(FileBrowserActivity fileBrowserActivity) {
		super();
		this.activity = fileBrowserActivity;
	}

	final FileBrowserActivity activity;

	public void onReceive(
			Context context, 
			Intent intent) {
		String action = intent.getAction();
		// A track change refreshes title, playback and the visible rows; the other actions update
		// only part of the screen.
		if (action.equals("dalsanex.tingshu.metachanged")) {
			activity.updateTrackInfo3();
			activity.updatePlayButton();
			activity.scheduleProgressUpdate(1L);
			activity.listView.invalidateViews();
		} else if (action.equals("dalsanex.tingshu.playbackcomplete")) {
			// Completion refreshes only the play button; the track info and list rows stay as they
			// were.
			activity.updatePlayButton();
		} else if (action.equals("dalsanex.tingshu.playstatechanged")) {
			// A play-state change refreshes the button and track info but leaves the list rows
			// untouched.
			activity.updatePlayButton();
			activity.updateTrackInfo3();
		}  else if(action.equals("dalsanex.tingshu.playstate.loading")){
			// Loading swaps the lyric button for the spinner, and loaded swaps them back, so after
			// either broadcast only one of the two is visible.
			activity.lyricButton.setVisibility(View.GONE);
			activity.loadingCircle.setVisibility(View.VISIBLE);
		}  else if(action.equals("dalsanex.tingshu.playstate.loaded")){
			activity.loadingCircle.setVisibility(View.GONE);
			activity.lyricButton.setVisibility(View.VISIBLE);
		}
	}

}
