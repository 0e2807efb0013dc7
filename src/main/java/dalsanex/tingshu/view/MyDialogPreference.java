/*
 * Replaces the preference's stock dialog with a custom confirm/cancel dialog, styled and worded
 * from the clear-cache resources, and builds a new one each time it opens.
 */
package dalsanex.tingshu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import dalsanex.tingshutov.R;

public class MyDialogPreference extends DialogPreference{
	
	private Dialog mDialog;
	private CustomDialog.Builder mBuilder;

	public MyDialogPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyDialogPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected View onCreateDialogView() {
		return LayoutInflater.from(getContext()).inflate(R.layout.custom_exitdialog, null);
	}
	
	/**
	 * Any saved state bundle is restored into the new dialog before it shows. Registering this
	 * preference as the dismiss listener routes closing back through the DialogPreference dismiss
	 * handling.
	 */
	@Override
	protected void showDialog(Bundle state) {
		Context context = getContext();
		mBuilder =  new CustomDialog.Builder(context, R.style.dialogs).setTitle(
				R.string.dialog_title_clear_cache).setMessage(
				R.string.dialog_message_clear_cache).setOkButton(
				R.string.confirm, new OkButtonListener(this)).setCancelButton(
				R.string.cancel, new CancelButtonListener(this));
		mDialog = mBuilder.create();
		if (state != null) {
			mDialog.onRestoreInstanceState(state);
		}
		mDialog.setOnDismissListener(this);
		mDialog.show();
	}
	
	/**
	 * Shows the dialog unless it is already showing.
	 */
	protected void onClick() {
		// Keeps a second tap from stacking another dialog on top of one that is already open.
		if (mDialog != null && mDialog.isShowing()) return;
		
		showDialog(null);
	}
}
