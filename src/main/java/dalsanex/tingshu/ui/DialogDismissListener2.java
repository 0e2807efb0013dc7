package dalsanex.tingshu.ui;

import android.content.DialogInterface;

final class DialogDismissListener2 implements
		DialogInterface.OnClickListener {
	private final Home home;
	
	DialogDismissListener2(Home home) {
		this.home = home;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
