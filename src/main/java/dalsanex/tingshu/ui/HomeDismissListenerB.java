/*
 * Behaves like HomeDismissListener: it dismisses the dialog and leaves Home running.
 */
package dalsanex.tingshu.ui;

import android.content.DialogInterface;

final class HomeDismissListenerB implements DialogInterface.OnClickListener {
	private final Home home;
	
	HomeDismissListenerB(Home home) {
		this.home = home;
	}
	
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}
}
