/*
 * Opens the now-playing screen through the intent that HomeOnLineServiceConnection saved on the
 * screen after finding the playback service playing.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class HomeOnLinePlayClickListener implements View.OnClickListener {
	
	HomeOnLinePlayClickListener (final HomeOnLineServiceConnection connection) {
		this.connection = connection;
	}

	@Override
	public final void onClick (View view) {
		this.connection.line.startActivity (this.connection.line.intent);
	}

	final HomeOnLineServiceConnection connection;
}
