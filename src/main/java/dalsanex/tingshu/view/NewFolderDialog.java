/*
 * Asks for a new folder name in an AlertDialog whose single submit button stays disabled until the
 * text field is non-empty. Each text change reruns validate(), which also caches the text for
 * getStrNewFolderName. The submit click goes to the listener passed to the constructor.
 */
package dalsanex.tingshu.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import dalsanex.tingshutov.R;

/**
 * 修改本地缓存目录自定义Android Dialog对话框
 * 
 * 
 */
public class NewFolderDialog extends AlertDialog implements TextWatcher {
	private Context context;
	/**
	 * BUTTON1 has the same value as DialogInterface.BUTTON_POSITIVE.
	 */
	final static int BUTTON_SUBMIT = DialogInterface.BUTTON1;
	private final OnClickListener mListener;
	private EditText etNewFolderName;
	private String strNewFolderName;
	private View mView; // 对话框中填写信息的View

	public NewFolderDialog(Context context, OnClickListener listener) {
		super(context);
		this.context = context;
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		LayoutInflater inflater = getLayoutInflater();
		mView = inflater.inflate(R.layout.dialog_new_folder, null);
		setView(mView);

		setTitle(R.string.btn_new_folder);

		etNewFolderName = (EditText) mView.findViewById(R.id.et_new_folder_name);
		etNewFolderName.addTextChangedListener(this);
		// Buttons must be registered before super.onCreate, because AlertDialog creates its button
		// views there.
		setButton(BUTTON_SUBMIT, context.getString(R.string.btn_set_as_download_dir), mListener);

		super.onCreate(savedInstanceState);
		// getButton returns the view only after super.onCreate. Disabling it here blocks
		// submitting an empty name before any typing.
		getButton(BUTTON_SUBMIT).setEnabled(false);
	}

	/**
	 * Example: typing "a" enables submit, and deleting it disables submit again. Spaces alone
	 * count as input.
	 */
	private void validate() {
		boolean enable = true;
		strNewFolderName = etNewFolderName.getText().toString();
		// 有输入时才允许提交
		if (hasInput(strNewFolderName) ) {
			getButton(BUTTON_SUBMIT).setEnabled(enable);
		} else {
			enable = false;
			getButton(BUTTON_SUBMIT).setEnabled(enable);
		}

	}

	@Override
	public void afterTextChanged(Editable s) {
		validate();

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	// 对话框中填写信息的取得
	public String getStrNewFolderName() {
		// Null until the text first changes. After that it holds the last validated text.
		return strNewFolderName;
	}

	// 判断字段的是否是空
	public boolean hasInput(String src) {
		if (src == null || src.length() < 0 || "".equals(src)) {
			return false;
		}
		return true;
	}

}
