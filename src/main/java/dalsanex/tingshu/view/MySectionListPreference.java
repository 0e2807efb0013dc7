/*
 * Shows a single-choice list for the sleep-mode section setting, built with CustomDialog.Builder
 * instead of the stock ListPreference dialog. Entries and values come from the department and
 * department_value arrays. They are reloaded in the constructor and again each time the dialog
 * opens. The preference registers itself as the dismiss listener so it can reset its flags when
 * the dialog closes.
 */
package dalsanex.tingshu.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.util.AttributeSet;

import dalsanex.tingshutov.R;

public class MySectionListPreference extends ListPreference implements SharedPreferences.OnSharedPreferenceChangeListener {

	private Context mContext;
	private Dialog mDialog;
	public boolean first = true;
	public boolean isFMPreferenceFocus = false;
	private int mChannel;
	/** 空选项值 */
	public static final String NO_SELECTION = "0";
	private CustomDialog.Builder mBuilder;
	/** 定时关机栏目设置URI */
	public static final Uri CONTENT_URI = Uri
			.parse("content://dalsanex.tingshu/preferences");
	String[] mEntries;
	String[] mEntryValues;
	private int mClickedDialogEntryIndex;

	public MySectionListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setSummary(context
				.getString(R.string.preference_summary_sleep_mode_section));
		// Loads the arrays before they are passed to ListPreference. After a load failure both are
		// null.
		getDataFromXML();
		setEntries(mEntries);
		setEntryValues(mEntryValues);
		setDefaultValue(NO_SELECTION);
		setDialogTitle(context
				.getString(R.string.dialog_title_sleep_mode_section));
	}

	/**
	 * 得到浏览界面数据
	 */
	private void getDataFromXML() {
		try {
			mEntries = mContext.getResources().getStringArray(
					R.array.department);
			mEntryValues = mContext.getResources().getStringArray(
					R.array.department_value);
		} catch (Exception e) {
			// Both arrays are cleared together, so entries and values never come from different
			// loads.
			this.mEntries = null;
			this.mEntryValues = null;
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
	}

	@Override
	protected void onClick() {
		// A click while the dialog is already showing is ignored, which prevents stacking a second
		// dialog.
		if (mDialog == null || !mDialog.isShowing()) {
			showDialog(null);
		}
	}

	/**
	 * 点取消，对话框消失
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		// Resets both public flags each time the dialog closes, whether by cancel or any other
		// dismiss.
		first = true;
		isFMPreferenceFocus = false;
		super.onDismiss(dialog);
	}

	/**
	 * 显示对话框
	 * 
	 * @param state
	 *            保存的对话框状态
	 */
	@Override
	protected void showDialog(Bundle state) {
		
		Context context = getContext();
		// Rereads the arrays on each open, so resource changes appear without rebuilding the
		// preference.
		updateEntres();
		// The checked index is always 0 and the item listener is null. Item clicks go through
		// MytimeItemClickListener, which create() attaches to the list.
		mBuilder = new CustomDialog.Builder(context, R.style.dialogs)
				.setTitle(R.string.dialog_title_sleep_mode_section)
				.setSingleChoiceItems(mEntries, mEntryValues, 0, null)
				.setCancelButton(R.string.cancel,
						new CancelButtonListener(
								this));
		mDialog = mBuilder.create();
		if (state != null) {
			mDialog.onRestoreInstanceState(state);
		}
		// Routes dismissal to onDismiss above.
		mDialog.setOnDismissListener(this);
		mDialog.show();
	}

	/** 更新栏目选项 */
	public void updateEntres() {
		getDataFromXML();
		setEntries(mEntries);
		setEntryValues(mEntryValues);
		setDefaultValue(NO_SELECTION);
		// Overwrites the title set in the constructor. The custom dialog takes its title from the
		// builder's resource instead.
		setDialogTitle("title");
		notifyChanged();
	}
}
