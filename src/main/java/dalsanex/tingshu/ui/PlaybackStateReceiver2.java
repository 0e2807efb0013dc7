package dalsanex.tingshu.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class PlaybackStateReceiver2 extends BroadcastReceiver {

	PlaybackStateReceiver2(FileBrowserActivity fileBrowserActivity) {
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
			activity.refreshTitle();
			activity.refreshPlayback();
			FileBrowserActivity.access$3700(activity, 1L);
			activity.listView.invalidateViews();
		} else if (action.equals("dalsanex.tingshu.playbackcomplete")) {
			activity.refreshPlayback();
		} else if (action.equals("dalsanex.tingshu.playstatechanged")) {
			activity.refreshPlayback();
			activity.refreshTitle();
		}  else if(action.equals("dalsanex.tingshu.playstate.loading")){
			activity.toggleImage.setVisibility(View.GONE);
			activity.loadingIndicator.setVisibility(View.VISIBLE);
		}  else if(action.equals("dalsanex.tingshu.playstate.loaded")){
			activity.loadingIndicator.setVisibility(View.GONE);
			activity.toggleImage.setVisibility(View.VISIBLE);
		}
	}

}
