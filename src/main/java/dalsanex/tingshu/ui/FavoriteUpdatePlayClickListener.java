/*
 * Opens the playback screen when the user taps the now-playing bar that FavoriteUpdateReceiver
 * shows, using the intent the receiver saved on the activity.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class FavoriteUpdatePlayClickListener implements View.OnClickListener
{
	final FavoriteUpdateReceiver receiver;

	FavoriteUpdatePlayClickListener(FavoriteUpdateReceiver receiver)
	{
		this.receiver = receiver;
	}

	@Override
	public final void onClick(View v)
	{
		receiver.activity.startActivity(receiver.activity.playbackIntent);
	}
}
