/*
 * Dismisses the dialog when clicked. The button index does not change what happens.
 */
package dalsanex.tingshu.view;

import android.content.DialogInterface;
import android.preference.DialogPreference;

/**
 * 设置对话框的取消按钮: 只关闭对话框
 */
final class CancelButtonListener implements DialogInterface.OnClickListener {
	final DialogPreference preference;

	CancelButtonListener(final DialogPreference preference) {
		this.preference = preference;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
