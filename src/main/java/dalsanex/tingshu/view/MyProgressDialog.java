/*
 * Shows a progress dialog built from the progress_dialog layout with the dialogs style. The static
 * show method mirrors ProgressDialog.show: it fills a Builder, creates the dialog, then applies
 * title, cancelable flag and cancel listener before showing it. The Builder keeps indeterminate
 * and message values until create() finds the views.
 */
package dalsanex.tingshu.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import dalsanex.tingshutov.R;

/**
 * 程序界面自定义android dialog的实现
 */
public class MyProgressDialog extends Dialog {

	public MyProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * 显示一个进度对话框, 与ProgressDialog.show的参数相同
	 */
	public static MyProgressDialog show(Context context, CharSequence title,
			CharSequence message, boolean indeterminate, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		Builder builder = new Builder(context);
		builder.setMessage(message);
		builder.setIndeterminate(indeterminate);
		MyProgressDialog dialog = builder.create();
		dialog.setTitle(title);
		// This runs after create(), so it overrides the setCancelable(false) applied there.
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
		return dialog;
	}

	public static class Builder {
	private Context context;

	public Builder(Context context) {
		this.context = context;
	}

	private boolean mIndeterminate;
	private CharSequence mMessage;
	private ProgressBar mProgress;
	private TextView mMessageView;

	public MyProgressDialog create() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// instantiate the dialog with the custom Theme
		final MyProgressDialog dialog = new MyProgressDialog(context,
				R.style.dialogs);
		final View layout = inflater.inflate(
				R.layout.progress_dialog, null);
		// Once mProgress is set, setIndeterminate and isIndeterminate work on the bar directly and
		// no longer use the stored flag.
		mProgress = (ProgressBar) layout.findViewById(android.R.id.progress);
		mMessageView = (TextView) layout.findViewById(R.id.message);
		// Pushes the flag stored before create() into the bar found on the line above.
		setIndeterminate(mIndeterminate);
		// The message is copied only here. Calling setMessage after create() changes the field but
		// not the shown text.
		if (mMessage != null) {
			mMessageView.setText(mMessage);
		}
		dialog.setContentView(layout);
		dialog.setCancelable(false);
		return dialog;
	}

	public boolean isIndeterminate() {
		if (mProgress != null) {
			return mProgress.isIndeterminate();
		} else {
			return mIndeterminate;
		}
	}

	public void setIndeterminate(boolean indeterminate) {
		if (mProgress != null) {
			mProgress.setIndeterminate(indeterminate);
		} else {
			mIndeterminate = indeterminate;
		}
	}

	public void setMessage(CharSequence message) {
		mMessage = message;
	}
	}
}
