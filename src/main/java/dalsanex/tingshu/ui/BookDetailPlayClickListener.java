/*
 * Opens the playback screen when the user taps the now-playing bar that
 * BookDetailServiceConnection shows.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class BookDetailPlayClickListener implements View.OnClickListener
{
	final BookDetailServiceConnection connection;

	BookDetailPlayClickListener(BookDetailServiceConnection connection)
	{
		this.connection = connection;
	}

	@Override
	public final void onClick(View v)
	{
		// Starts the intent the connection stored on the activity, which it sets before it
		// attaches this listener.
		connection.activity.startActivity(connection.activity.playbackIntent);
	}
}
