/*
 * Forwards a click on the confirm button to the builder's ok listener, passing the built dialog
 * and BUTTON_POSITIVE so the listener can identify the confirm action.
 */
package dalsanex.tingshu.view;

import android.content.DialogInterface;
import android.view.View;

/**
 * 确认按钮的点击处理
 * 
 */
final class CustomDialogOkListener implements android.view.View.OnClickListener {
	private final CustomDialog dialog;
	final CustomDialog.Builder builder;

	CustomDialogOkListener(final CustomDialog.Builder builder,
            final CustomDialog dialog) {
		 this.builder=builder;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		this.builder.okButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}
}
