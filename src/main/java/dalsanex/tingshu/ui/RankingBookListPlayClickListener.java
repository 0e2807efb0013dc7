/*
 * Click handler set on the ranking screen's now-playing button when the playback service connects.
 * It opens the activity stored in pendingIntent.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class RankingBookListPlayClickListener implements View.OnClickListener {

	final RankingBookListServiceConnection connection;
	
	RankingBookListPlayClickListener(
		final RankingBookListServiceConnection connection) {

		this.connection = connection;
		
	}
	
	@Override
	public final void onClick(
		View v) {

		/* 
		 * start the pending intent for the playing book activity
		 */
		this.connection.activity.startActivity(this.connection.activity.pendingIntent);
		
	}

}
