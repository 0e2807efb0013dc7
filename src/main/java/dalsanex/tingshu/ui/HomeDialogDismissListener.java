/*
 * Dialog button handler for the home screen; any button it serves only dismisses the dialog.
 */
package dalsanex.tingshu.ui;

import android.content.DialogInterface;

final class HomeDialogDismissListener implements
		DialogInterface.OnClickListener {
	private final Home home;
	
	HomeDialogDismissListener(Home home) {
		this.home = home;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
