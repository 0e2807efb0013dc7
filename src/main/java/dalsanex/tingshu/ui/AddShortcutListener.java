/*
 * Dialog button handler on Home that asks the launcher to add a home-screen shortcut and records
 * that the prompt was answered. It broadcasts an INSTALL_SHORTCUT intent whose target starts
 * LOGOActivity as a launcher entry. It then writes to the Tingshu preferences the same two values
 * that SkipUpdateListener writes, so both buttons leave the same stored state.
 */
package dalsanex.tingshu.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import dalsanex.tingshutov.R;

final class AddShortcutListener implements DialogInterface.OnClickListener {
	private final long version;
	private final Home home;
	
	AddShortcutListener(Home home, long version) {
		this.home = home;
		this.version = version;
	}
	
	public final void onClick(DialogInterface dialog, int whichButton) {
      Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
      shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, 
          this.home.getString(R.string.app_name));
      // Tells the launcher not to add a second copy when a shortcut with this name already exists.
      shortcut.putExtra("duplicate", false);
      Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
      shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
      shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
      shortcutIntent.setComponent(new ComponentName(this.home, LOGOActivity.class));
      shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
      shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this.home, R.drawable.icon));
      this.home.sendBroadcast(shortcut);
      SharedPreferences.Editor editor = this.home.getSharedPreferences("Tingshu", Context.MODE_PRIVATE).edit();
      editor.putBoolean("addshortcut", false);
      editor.putLong("notify_version", this.version);
      editor.commit();
		dialog.dismiss();
	}

}
