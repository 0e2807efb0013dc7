/*
 * Confirm handler for a dialog: it resets all versions held by the LocalDatabase singleton, then
 * dismisses the clicked dialog.
 */
package dalsanex.tingshu.view;

import android.content.DialogInterface;

import dalsanex.tingshu.utils.LocalDatabase;

/**
 * 清除缓存对话框的确认按钮: 重置所有数据版本后关闭对话框
 */
final class OkButtonListener implements DialogInterface.OnClickListener {
	final MyDialogPreference preference;

	OkButtonListener(final MyDialogPreference preference) {
		this.preference = preference;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		LocalDatabase.getInstance().resetAllVersions();
		dialog.dismiss();
	}
}
