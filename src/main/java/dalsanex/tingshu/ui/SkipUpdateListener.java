/*
 * Dialog button on Home that declines the prompt: it writes addshortcut = false and notify_version
 * to the Tingshu preferences, the same values AddShortcutListener stores, but sends no shortcut
 * broadcast.
 */
package dalsanex.tingshu.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class SkipUpdateListener implements DialogInterface.OnClickListener {
	private final long version;
	private final Home home;
	
	SkipUpdateListener(Home home, long version) {
		this.home = home;
		this.version = version;
	}
	
	public final void onClick(DialogInterface dialog, int whichButton) {		
      SharedPreferences.Editor editor = this.home.getSharedPreferences("Tingshu", Context.MODE_PRIVATE).edit();
      editor.putBoolean("addshortcut", false);
      editor.putLong("notify_version", this.version);
      editor.commit();
      
      dialog.dismiss();
	}
}
