/*
 * Opens the now-playing screen with the playbackIntent that DirTabServiceConnection stored on the
 * activity after finding the service playing.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class DirTabPlayClickListener implements View.OnClickListener {

	DirTabPlayClickListener (final DirTabServiceConnection connection) {
		this.connection = connection;
	}

	@Override
	public final void onClick (View view) {
		connection.activity.startActivity (connection.activity.playbackIntent);
	}

	final DirTabServiceConnection connection;
}
