/*
 * Broadcast receiver that keeps the ranking screen's now-playing button in step with the playback
 * service. It hides the button unless the service is playing. While the service plays, it stores
 * the service's notification intent and wires the button to open it.
 */
package dalsanex.tingshu.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class RankingBookListPlayReceiver extends BroadcastReceiver {

	final RankingBookListActivity activity;
	
	RankingBookListPlayReceiver(
		final RankingBookListActivity activity) {

		super();
		this.activity = activity;
		
	}
	
	@Override
	public final void onReceive(
		Context context, 
		Intent intent) {

		/* 
		 * hide the playing button unless the service is playing
		 */
		if ( this.activity.playbackService == null || !this.activity.playbackService.isPlaying() ) {

			// INVISIBLE rather than GONE keeps the button's layout space, so nothing around it
			// shifts.
			this.activity.playingButton.setVisibility(View.INVISIBLE);
			
			return ;
		}

		/* 
		 * keep the intent of the playing activity
		 */
		this.activity.pendingIntent = this.activity.playbackService.getNotificationIntent();

		this.activity.playingButton.setVisibility(View.VISIBLE);
		// A new listener is attached on every playing broadcast; it reads pendingIntent when
		// clicked, so it opens the latest stored intent.
		this.activity.playingButton.setOnClickListener(new RankingBookListReceiverClickListener(this));
		
	}

}
