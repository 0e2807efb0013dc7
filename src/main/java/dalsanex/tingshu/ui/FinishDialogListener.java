/*
 * Button of the service-start error dialog shown by FileBrowserHandler; finishes
 * FileBrowserActivity through the handler's activity reference.
 */
package dalsanex.tingshu.ui;

import android.content.DialogInterface;

final class FinishDialogListener implements DialogInterface.OnClickListener {
	private final FileBrowserHandler handler;

	FinishDialogListener(FileBrowserHandler handler) {
		this.handler = handler;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.handler.activity.finish();
	}
}
