/*
 * Exit button for Home: broadcasts a pause command flagged with exit to the music service command
 * action, then closes the dialog, requests garbage collection and finishes Home.
 */
package dalsanex.tingshu.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class ExitAppListener implements DialogInterface.OnClickListener {
	private final Home home;
	
	ExitAppListener(Home home) {
		this.home = home;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		Intent stopPlayIntent = new Intent("dalsanex.tingshu.musicservicecommand");
		stopPlayIntent.putExtra("command", "pause");
		stopPlayIntent.putExtra("exit", true);
		this.home.sendBroadcast(stopPlayIntent);
		dialog.dismiss();
		System.gc();
		this.home.finish();
	}

}
