package dalsanex.tingshu.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;

import dalsanex.tingshu.mediaplay.MediaPlaybackHelper;
import dalsanex.tingshu.mediaplay.PlayerBinder;

/**
 * Tracks the playback service for the ranking list and shows the now-playing button while audio
 * plays.
 */
final class RankingBookListServiceConnection implements ServiceConnection {
	
	final RankingBookListActivity activity;
	
	RankingBookListServiceConnection(
			final RankingBookListActivity activity) {
		
		this.activity = activity;
		
	}
	
	@Override
	public final void onServiceConnected(
		ComponentName name, 
		IBinder binder) {

		/* 
		 * get the playback service instance from the binder
		 */
		this.activity.playbackService = ((PlayerBinder) binder).getService();

		/* 
		 * hand the service to the playback helper if it has none yet
		 */
		if ( MediaPlaybackHelper.service == null ) {
			
			// Only the first service to connect is stored in the shared helper. Later connections
			// do not replace it.
			MediaPlaybackHelper.service = this.activity.playbackService;
			
		}

		/* 
		 * if it is playing, show the button that opens the playing activity
		 */
		if ( this.activity.playbackService != null && this.activity.playbackService.isPlaying() ) {

			/* 
			 * keep the intent of the playing activity
			 */
			this.activity.pendingIntent = this.activity.playbackService.getNotificationIntent();
			// The click listener reads pendingIntent at click time, not at this moment.
			this.activity.playingButton.setVisibility(View.VISIBLE);
			this.activity.playingButton.setOnClickListener(new RankingBookListPlayClickListener(this));
			
			return ;
		}

		// When the launch intent carries data, nothing more is done.
		if ( this.activity.getIntent().getData() != null ) {
			
			return;
			
		}
		
		/* 
		 * the intent is built but never started
		 */
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

	}

	@Override
	public final void onServiceDisconnected(
		ComponentName name) {

	}
	
}
