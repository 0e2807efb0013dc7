/*
 * Forwards a click on the dialog's cancel button to the cancel listener held by the builder,
 * passing the built dialog and BUTTON_NEGATIVE as the which value.
 */
package dalsanex.tingshu.view;

import android.content.DialogInterface;
import android.view.View;

/**
 * 取消按钮的点击处理
 * 
 */
final class CustomDialogCancelListener implements android.view.View.OnClickListener {
	private final CustomDialog dialog;
	final CustomDialog.Builder builder;

	CustomDialogCancelListener(final CustomDialog.Builder builder,
            final CustomDialog dialog) {
		 this.builder=builder;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View v) {
		this.builder.cancelButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
	}
}
