package dalsanex.tingshu.view;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import dalsanex.tingshutov.R;

/**
 * 程序界面自定义android dialog的实现
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
	/**
	 * Setters only store values and create() reads them, so everything must be set before
	 * create(). Each create() inflates a new layout and points et, listview and adapter at it.
	 */
	Context context;
	private int mTheme;
	private String title;
	private int imgtitle = 0;
	private String hideButtonText;
	private String okButtonText;
	private String cancelButtonText;
	private String message;
	private String input;
	private String[] mItems;
	String[] values;
	private View contentView;
	DialogInterface.OnClickListener mOnClickListener;
	DialogInterface.OnClickListener okButtonClickListener;
	DialogInterface.OnClickListener hideButtonClickListener;
	DialogInterface.OnClickListener cancelButtonClickListener;
	  EditText et;
	ListView listview;
	ArrayAdapter adapter;
	
	/**
	 * 表示是否是单选类型的列表
	 */
	private boolean mIsSingleChoice;
	private int mCheckedItem;
	private String mLabelColumn;
	/**
	 * 列表项所设的睡眠定时模式: 1 按集数, 2 按时间(MytimeCustomDialog.Builder)
	 */
	int sleepMode = 1;

	public Builder(Context context) {
		this.context = context;
	}

	/**
	 * mTheme is passed unchanged to the dialog. The one-argument constructor leaves it at 0.
	 */
	public Builder(Context context, int theme) {
		this.context = context;
		this.mTheme = theme;
	}

	/**
	 * Set the Dialog message from String
	 * 
	 * @param message
	 * @return
	 */
	public Builder setMessage(String message) {
		this.message = message;
		return this;
	}

	/**
	 * Set the input from String
	 * 
	 * @param input
	 * @return
	 */
	public Builder setInput(String input) {
		this.input = input;
		return this;
	}

	/**
	 * Set the Dialog message from resource
	 * 
	 * @param message
	 * @return
	 */
	public Builder setMessage(int message) {
		// The resource must be plain text, because getText returns a CharSequence and this cast
		// needs a String. The other int setters have the same requirement.
		this.message = (String) context.getText(message);
		return this;
	}

	/**
	 * Set the input from resource
	 * 
	 * @param message
	 * @return
	 */
	public Builder setInput(int message) {
		this.input = (String) context.getText(message);
		return this;
	}

	/**
	 * Set the Dialog title from resource
	 * 
	 * @param title
	 * @return
	 */
	public Builder setTitle(int title) {
		this.title = (String) context.getText(title);
		return this;
	}

	/**
	 * Set the Dialog title from String
	 * 
	 * @param title
	 * @return
	 */

	public Builder setTitle(String title) {
		this.title = title;
		return this;
	}

	public Builder setIcon(int imgtitle) {
		this.imgtitle = imgtitle;
		return this;
	}
	/**
	 * 这里用SingleChoiceItem来表示
	 * 
	 * @param items
	 * @param values
	 * @param checkedItem
	 * @param listener
	 * @return
	 */
	public Builder setSingleChoiceItems(
			String[] items, String[] values, int checkedItem,
			DialogInterface.OnClickListener listener) {
		
		// A non-null items array switches create() into list mode. Values, checkedItem and the
		// listener are only stored here. The item click listener receives this builder and can
		// read them.
		mItems = items;
		this.values = values;
		mOnClickListener = listener;
		mCheckedItem = checkedItem;
		mIsSingleChoice = true;
		return this;
	}

	/**
	 * Set the Cancel button resource and it's listener
	 * 
	 * @param cancelButtonText
	 * @return
	 */
	public Builder setCancelButton(int cancelButtonText,
			DialogInterface.OnClickListener listener) {
		this.cancelButtonText = (String) context.getText(cancelButtonText);
		this.cancelButtonClickListener = listener;
		return this;
	}

	/**
	 * Set the Cancel button text and it's listener
	 * 
	 * @param cancelButtonText
	 * @return
	 */
	public Builder setCancelButton(
			String cancelButtonText,
			DialogInterface.OnClickListener listener) {
		this.cancelButtonText = cancelButtonText;
		this.cancelButtonClickListener = listener;
		return this;
	}

	/**
	 * Set the Hide button resource and it's listener
	 * 
	 * @param hideButtonText
	 * @return
	 */
	public Builder setHideButton(int hideButtonText,
			DialogInterface.OnClickListener listener) {
		this.hideButtonText = (String) context.getText(hideButtonText);
		this.hideButtonClickListener = listener;
		return this;
	}

	/**
	 * Set the Hide button text and it's listener
	 * 
	 * @param hideButtonText
	 * @return
	 */
	public Builder setHideButton(String hideButtonText,
			DialogInterface.OnClickListener listener) {
		this.hideButtonText = hideButtonText;
		this.hideButtonClickListener = listener;
		return this;
	}

	/**
	 * Set the Ok button resource and it's listener
	 * 
	 * @param okButtonText
	 * @return
	 */
	public Builder setOkButton(int okButtonText,
			DialogInterface.OnClickListener listener) {
		this.okButtonText = (String) context.getText(okButtonText);
		this.okButtonClickListener = listener;
		return this;
	}

	/**
	 * Set the Ok button text and it's listener
	 * 
	 * @param okButtonText
	 * @return
	 */
	public Builder setOkButton(
			String okButtonText,
			DialogInterface.OnClickListener listener) {
		this.okButtonText = okButtonText;
		this.okButtonClickListener = listener;
		return this;
	}

	/**
	 * Set a custom content view for the Dialog.
	 * 
	 * @param v
	 * @return
	 */
	public Builder setContentView(View v) {
		this.contentView = v;
		return this;
	}

	/**
	 * 输入框, create()之后才有
	 */
	public EditText getEditTest() {
		return et;
	}

	/**
	 * 发送暂停播放命令广播的PendingIntent
	 * 
	 * @return
	 */
	final PendingIntent getPendingIntent() {
		// This is a broadcast carrying the command "pause" on this action. Request code 0 and the
		// same flags, so repeated calls give a PendingIntent matching the same intent.
		Intent intent = new Intent("dalsanex.tingshu.musicservicecommand");
		intent.putExtra("command", "pause");
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
	}

	public CustomDialog create() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// instantiate the dialog with the custom Theme

		final CustomDialog dialog = new CustomDialog(context, mTheme);
		final View layout = inflater.inflate(
				R.layout.custom_exitdialog, null);
		// et belongs to the layout of the latest create(), so anything reading it sees that
		// dialog's input field.
		et = (EditText) layout.findViewById(R.id.tv_custom_dialog_input);
		 
		dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	
		((TextView) layout.findViewById(R.id.tv_custom_title)).setText(this.title);
		// An icon id of 0 means no icon, and the image view is hidden.
		if (imgtitle != 0) {
			((ImageView) layout.findViewById(R.id.exit_imgtitle))
					.setBackgroundResource(this.imgtitle);

		} else {
			layout.findViewById(R.id.exit_imgtitle).setVisibility(View.GONE);
		}
		
		// Set the Cancel button
		if (cancelButtonText != null) {
			((Button) layout.findViewById(R.id.btn_custom_dialog_cancel))
					.setText(cancelButtonText);
			// A button that has text but no listener is shown but gets no click handler here. The
			// same holds for the hide and ok buttons.
			if (cancelButtonClickListener != null) {
				((Button) layout.findViewById(R.id.btn_custom_dialog_cancel))
						.setOnClickListener(new CustomDialogCancelListener(this,dialog));
			}
		} else {
			// if no cancel button just set the visibility to GONE
			layout.findViewById(R.id.btn_custom_dialog_cancel).setVisibility(
					View.GONE);
		}
		// Set the hide button
		if (hideButtonText != null) {
			((Button) layout.findViewById(R.id.btn_custom_dialog_hide))
					.setText(hideButtonText);
			if (hideButtonClickListener != null) {
				((Button) layout.findViewById(R.id.btn_custom_dialog_hide))
						.setOnClickListener(new CustomDialogHideListener(
								this, dialog));
			}
		} else {
			// if no hide button just set the visibility to GONE
			layout.findViewById(R.id.btn_custom_dialog_hide).setVisibility(
					View.GONE);
		}
		// Set the Ok button
		if (okButtonText != null) {
			((Button) layout.findViewById(R.id.btn_custom_dialog_confirm))
					.setText(okButtonText);
			if (okButtonClickListener != null) {
				((Button) layout.findViewById(R.id.btn_custom_dialog_confirm))
						.setOnClickListener(new CustomDialogOkListener(this,
								dialog));
			}
		} else {
			// if no confirm button just set the visibility to GONE
			layout.findViewById(R.id.btn_custom_dialog_confirm).setVisibility(
					View.GONE);
		}
		
		// Set the list
		if (mItems!=null) {
			// In list mode the message view stays hidden even if a message is set, because the
			// message step below never makes it visible again.
			layout.findViewById(R.id.tv_custom_dialog_msg).setVisibility(
					View.GONE);
			layout.findViewById(R.id.layout_custom_dialog_line1).setVisibility(
					View.GONE);
			layout.findViewById(R.id.layout_custom_dialog_line1).setVisibility(
					View.GONE);

			listview = (ListView) layout
					.findViewById(R.id.listview_custom_dialog_list);
			// Rows use the single-choice item layout. Clicks go to MytimeItemClickListener with
			// this builder and dialog.
			adapter = new ArrayAdapter<String>(
					context,
					R.layout.listview_item_single_choice,
					mItems);
			listview.setAdapter(adapter);
			listview.setOnItemClickListener(new MytimeItemClickListener(
					this, dialog));

		} else {
			layout.findViewById(R.id.listview_custom_dialog_list).setVisibility(
					View.GONE);
		}
		// Divider lines are chosen by the hide text, the cancel text and the ok listener, not the
		// ok text. With no hide button and only one of cancel text or ok listener, both lines are
		// hidden. With no hide button and both present, only line3 is hidden. In every other case
		// no line is hidden.
		if (hideButtonText == null && okButtonClickListener == null
				&& cancelButtonText != null) {
			layout.findViewById(R.id.layout_custom_dialog_line3).setVisibility(
					View.GONE);
			layout.findViewById(R.id.layout_custom_dialog_line4).setVisibility(
					View.GONE);
		} else if (hideButtonText == null && okButtonClickListener != null
				&& cancelButtonText == null) {
			layout.findViewById(R.id.layout_custom_dialog_line3).setVisibility(
					View.GONE);
			layout.findViewById(R.id.layout_custom_dialog_line4).setVisibility(
					View.GONE);
		} else if (hideButtonText == null && okButtonClickListener != null
				&& cancelButtonText != null) {
			layout.findViewById(R.id.layout_custom_dialog_line3).setVisibility(
					View.GONE);

		}
		// Set the Dialog message
		if (message != null) {
			((TextView) layout.findViewById(R.id.tv_custom_dialog_msg))
					.setText(message);
		} else {
			layout.findViewById(R.id.tv_custom_dialog_msg).setVisibility(
					View.GONE);
		}

		// With no input set, the edit field is hidden.
		if (input != null) {

			((EditText) layout.findViewById(R.id.tv_custom_dialog_input)).setText(input);

		} else {
			layout.findViewById(R.id.tv_custom_dialog_input).setVisibility(
					View.GONE);
		}
		

		// set the content view
		if (contentView != null) {
			((LinearLayout) layout.findViewById(R.id.layout_custom_dialog_content))
					.removeAllViews();
			((LinearLayout) layout.findViewById(R.id.layout_custom_dialog_content))
					.addView(contentView, new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		dialog.setContentView(layout);
		return dialog;
	}

	
	}
}
