/*
 * Click handler attached by RankingBookListPlayReceiver to the now-playing button. Each click
 * starts the activity stored in pendingIntent.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class RankingBookListReceiverClickListener implements View.OnClickListener {

	final RankingBookListPlayReceiver receiver;
	
	RankingBookListReceiverClickListener(
		final RankingBookListPlayReceiver receiver) {

		this.receiver = receiver;
		
	}
	
	@Override
	public final void onClick(
		View v) {

		/* 
		 * start the pending intent for the playing book activity
		 */
		this.receiver.activity.startActivity(this.receiver.activity.pendingIntent);
		
	}
	
}
