/*
 * Receives the playback service binder for the topic list and stores the service on the activity.
 * If the service is already playing, it shows the now-playing bar and sets a tap to open the
 * service's notification intent.
 */
package dalsanex.tingshu.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.view.View;

import dalsanex.tingshu.mediaplay.MediaPlaybackHelper;
import dalsanex.tingshu.mediaplay.PlayerBinder;

final class TopicBookServiceConnection implements ServiceConnection {
	final TopicBookListActivity activity;
	
	TopicBookServiceConnection(TopicBookListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder) {
		// The binder must be a PlayerBinder, or the cast throws.
		activity.playbackService = ((PlayerBinder) binder).getService();
		// The shared static MediaPlaybackHelper.service is set only when it is empty, so a service
		// stored earlier is kept.
		if (MediaPlaybackHelper.service == null) {
			MediaPlaybackHelper.service = activity.playbackService;
		}
		if (activity.playbackService != null && activity.playbackService.isPlaying()) {
			activity.playIntent = activity.playbackService.getNotificationIntent();
			activity.playingLayout.setVisibility(View.VISIBLE);
			activity.playingLayout.setOnClickListener(new TopicBookServicePlayClickListener(this));
		} else {
			Uri uri = activity.getIntent().getData();
			if (uri == null) {
				new Intent(Intent.ACTION_MAIN).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName arg0) {		
	}
}
