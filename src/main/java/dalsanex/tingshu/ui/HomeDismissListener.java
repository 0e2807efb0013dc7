/*
 * Dialog button for Home that only dismisses the dialog and, unlike DismissFinishListener, leaves
 * Home open.
 */
package dalsanex.tingshu.ui;

import android.content.DialogInterface;

final class HomeDismissListener implements DialogInterface.OnClickListener {
	private final Home home;
	
	HomeDismissListener(Home home) {
		this.home = home;
	}
	
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
