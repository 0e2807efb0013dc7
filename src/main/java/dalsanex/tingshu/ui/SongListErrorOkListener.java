/*
 * OK button of the service start error dialog; it closes the player screen by finishing the
 * activity that SongListHandler holds.
 */
package dalsanex.tingshu.ui;

import android.content.DialogInterface;

final class SongListErrorOkListener implements DialogInterface.OnClickListener {

	SongListErrorOkListener (final SongListHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick (DialogInterface dialog, int which) {
		this.handler.list.finish ();
	}

	final SongListHandler handler;
}
