/*
 * Dialog button that closes the dialog and then finishes the Home activity.
 */
package dalsanex.tingshu.ui;

import android.content.DialogInterface;

final class DismissFinishListener implements DialogInterface.OnClickListener {
	private final Home home;
	
	DismissFinishListener(Home home) {
		this.home = home;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.home.finish();
	}

}
