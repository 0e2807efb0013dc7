/*
 * Starts the playback intent stored on the home online screen, which HomeOnLineReceiver updates
 * before attaching this listener to the playing button.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class HomeOnLineReceiverClickListener implements View.OnClickListener {
	
	HomeOnLineReceiverClickListener (final HomeOnLineReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void onClick (View view) {
		this.receiver.line.startActivity (this.receiver.line.intent);
	}

	final HomeOnLineReceiver receiver;
}
