/*
 * Opens the now-playing screen from the playing bar with the activity's playbackIntent, which
 * DirTabPlayStateReceiver refreshes just before attaching this listener.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class DirTabPlayStateClickListener implements View.OnClickListener {

	DirTabPlayStateClickListener (final DirTabPlayStateReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void onClick(View view) {
		this.receiver.activity.startActivity (this.receiver.activity.playbackIntent);
	}

	final DirTabPlayStateReceiver receiver;
}
