/*
 * Cancel button of the service start error dialog; it only dismisses the dialog and leaves the
 * player screen open.
 */
package dalsanex.tingshu.ui;

import android.content.DialogInterface;

final class SongListErrorCancelListener implements DialogInterface.OnClickListener {
	
	SongListErrorCancelListener (final SongListHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick (DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	final SongListHandler handler;
}
