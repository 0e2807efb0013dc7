/*
 * Settings screen whose rows toggle playback and download options, open sleep-timer dialogs and
 * confirm cache clearing. onCreate finds every row, checkbox and summary view and routes all row
 * clicks to one shared SettingItemClickListener. It also loads the section and time name/value
 * arrays that the static dialog helpers read, so those helpers only work after onCreate. Boolean
 * options live in the private "Tingshu" preferences file. toggleSetting flips one option and
 * repaints its checkbox, while onResume repaints every checkbox and the sleep summaries from the
 * stored values each time the screen returns to the front.
 */
package dalsanex.tingshu.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dalsanex.tingshu.common.AppConfig;
import dalsanex.tingshu.view.CustomDialog;
import dalsanex.tingshu.view.MytimeCustomDialog;
import dalsanex.tingshutov.R;

/**
 * 点击"设置"后所显示的Activity.
 * 可以对播放、下载等选项进行开关，设置睡眠定时，清除缓存
 */
public class Setting extends Activity 
{
	/**
	 * Opened in onCreate on the "Tingshu" file and read by toggleSetting and onResume.
	 */
	SharedPreferences prefs;
	/**
	 * Used by toggleSetting to write and commit each flipped flag.
	 */
	SharedPreferences.Editor prefsEditor;
	
	private LinearLayout autoNextLayout;
	private LinearLayout continueLastPlayLayout;
	private LinearLayout sectionSleepModeLayout;
	private LinearLayout timeSleepModeLayout;
	private LinearLayout clearCacheLayout;
	private LinearLayout dataBackupLayout;
	private LinearLayout downloadDirSettingLayout;
	private LinearLayout pauseByHeadsetPlugLayout;
	private LinearLayout downloadWithWifiLayout;
	
	ImageView autoNextCheckbox;
	ImageView continueLastPlayCheckbox;
	ImageView downloadWithWifiCheckbox;
	ImageView pauseByHeadsetPlugCheckbox;
	
	private TextView sectionSleepModeSummary;
	private TextView timeSleepModeSummary;
	private TextView downloadDirSettingSummary;
	
	/**
	 * Display labels and matching values for the sleep-by-section dialog, loaded from the
	 * department and department_value arrays in onCreate and handed to that dialog together.
	 */
	String[] sectionNames;
	String[] sectionValues;
	
	/**
	 * Same pairing for the sleep-by-time dialog, loaded from the time and time_value arrays.
	 */
	String[] timeNames;
	String[] timeValues;

	/**
	 * OnClickListener, 当用户点击某个设置菜单项后，有不同的响应
	 */
	private View.OnClickListener clickListener = new SettingItemClickListener(this);

	/**
	 * 根据当前的选中状态设置选项是否被选
	 * 
	 * @param	view
	 * 			布局界面中的可勾选控件
	 * @param	isChecked
	 * 			选择状态
	 */
	private static void setCheckboxState(ImageView view, boolean isChecked)
	{
		// The check state is shown only through the background drawable. The ImageView keeps no
		// checked flag of its own, so the stored preference is the only record of the state.
		if (isChecked)
			view.setBackgroundResource(R.drawable.checkbox_select);
		else
			view.setBackgroundResource(R.drawable.checkbox_unselect);
	}
	
	/**
	 * 显示按集数睡眠的选择对话框
	 */
	static void showSectionSleepModeDialog(Setting setting)
	{
		// Opens with item 0 preselected and no item listener passed here; only the cancel button
		// gets a handler.
		new CustomDialog.Builder(setting, R.style.dialogs).setTitle(R.string.dialog_title_sleep_mode_section)
				.setSingleChoiceItems(setting.sectionNames, setting.sectionValues, 0, null)
				.setCancelButton(R.string.cancel, new SettingDialogCancelListener(setting))
				.create().show();
	}
	
	/**
	 * 显示按时间睡眠的选择对话框
	 */
	static void showTimeSleepModeDialog(Setting setting)
	{
		// Uses the time-specific dialog class. Like the section dialog it preselects item 0, but
		// its cancel button goes to the close listener rather than the cancel listener.
		new MytimeCustomDialog.Builder(setting, R.style.dialogs).setTitle(R.string.dialog_title_sleep_mode_time)
				.setSingleChoiceItems(setting.timeNames, setting.timeValues, 0, null)
				.setCancelButton(R.string.cancel, new SettingDialogCloseListener(setting))
				.create().show();
	}
	
	/**
	 * 显示清除缓存的确认对话框
	 */
	static void showClearCacheDialog(Setting setting)
	{
		// The confirm button hands off to SettingClearCacheConfirmListener; cancelling only
		// dismisses the dialog.
		new CustomDialog.Builder(setting, R.style.dialogs).setTitle(R.string.dialog_title_clear_cache)
				.setMessage(R.string.dialog_message_clear_cache)
				.setOkButton(R.string.confirm, new SettingClearCacheConfirmListener(setting))
				.setCancelButton(R.string.cancel, new SettingDialogDismissListener(setting))
				.create().show();
	}
	
	/**
	 * 更改设置的状态(是否被选中)及其在SharedPreferences中的值，
	 * 并更改对应UI元素的状态
	 * 
	 * @param	settingName
	 * 			设置名称
	 * @param	defaultValue
	 * 			设置的默认值
	 * @param	uiElement
	 * 			更改状态的UI元素
	 */
	public final void toggleSetting(String settingName, boolean defaultValue, ImageView uiElement)
	{
		// The new value is the negation of the stored one, falling back to defaultValue when the
		// key is absent. Example: for pref_auto_play_next with nothing stored and default true,
		// isChecked becomes false. Callers must pass the same default that onResume uses for that
		// key, or the first tap would not invert what the screen showed.
		boolean isChecked = !prefs.getBoolean(settingName, defaultValue);
		prefsEditor.putBoolean(settingName, isChecked);
		// commit writes synchronously before the checkbox is repainted, so an onResume right
		// afterwards reads the new value.
		prefsEditor.commit();
		setCheckboxState(uiElement, isChecked);
	}
	
	/**
	 * OnCreate 方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Init Activity and content.
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because the window rejects feature requests once content
		// has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting);
		
    	// 获取SharedPreferences数据
		((ImageView)findViewById(R.id.imageview_back_button)).setOnClickListener(new SettingBackClickListener(this));
		// Same preferences file that onResume and toggleSetting read.
		prefs = this.getSharedPreferences("Tingshu", MODE_PRIVATE);

		// 初始化控件
		autoNextLayout = (LinearLayout)findViewById(R.id.linearlayout_auto_next);
		// Every row shares clickListener, which tells the rows apart by itself.
		autoNextLayout.setOnClickListener(clickListener);
		
		continueLastPlayLayout = (LinearLayout)findViewById(R.id.linearlayout_continue_last_play);
		continueLastPlayLayout.setOnClickListener(clickListener);
		
		sectionSleepModeLayout = (LinearLayout)findViewById(R.id.linearlayout_section_sleep_mode);
		sectionSleepModeLayout.setOnClickListener(clickListener);
		
		timeSleepModeLayout = (LinearLayout)findViewById(R.id.linearlayout_time_sleep_mode);
		timeSleepModeLayout.setOnClickListener(clickListener);
		
		clearCacheLayout = (LinearLayout)findViewById(R.id.linearlayout_clear_cache);
		clearCacheLayout.setOnClickListener(clickListener);
		
		dataBackupLayout = (LinearLayout)findViewById(R.id.linearlayout_data_backup);
		dataBackupLayout.setOnClickListener(clickListener);
		
		downloadWithWifiLayout = (LinearLayout)findViewById(R.id.linearlayout_download_with_wifi);
		downloadWithWifiLayout.setOnClickListener(clickListener);
		
		downloadDirSettingLayout = (LinearLayout)findViewById(R.id.linearlayout_download_dir_setting);
		downloadDirSettingLayout.setOnClickListener(clickListener);
		
		pauseByHeadsetPlugLayout = (LinearLayout)findViewById(R.id.linearlayout_pause_by_headset_plug);
		pauseByHeadsetPlugLayout.setOnClickListener(clickListener);
		
		// 复选框
		autoNextCheckbox = (ImageView)findViewById(R.id.imageview_auto_next_checkbox);
		continueLastPlayCheckbox = (ImageView)findViewById(R.id.imageview_continue_last_play_checkbox);
		downloadWithWifiCheckbox = (ImageView)findViewById(R.id.imageview_download_with_wifi_checkbox);
		pauseByHeadsetPlugCheckbox = (ImageView)findViewById(R.id.imageview_pause_by_headset_plug_checkbox);
		
		// 摘要
		sectionSleepModeSummary = (TextView)findViewById(R.id.textview_section_sleep_mode_summary);
		timeSleepModeSummary = (TextView)findViewById(R.id.textview_time_sleep_mode_summary);
		downloadDirSettingSummary = (TextView)findViewById(R.id.textview_download_dir_setting_summary);
		
		// Filled here so that the dialog helpers find loaded arrays once onCreate has finished.
		sectionNames = getResources().getStringArray(R.array.department);
		sectionValues = getResources().getStringArray(R.array.department_value);
		
		timeNames = getResources().getStringArray(R.array.time);
		timeValues = getResources().getStringArray(R.array.time_value);
	}

	/**
	 * 返回设置界面重新设置界面中各个选项的值
	 */
	@Override
	protected void onResume() 
	{
		super.onResume();
		
		// Fallback only; onCreate has normally already opened the preferences.
		if (prefs == null)
			prefs = this.getSharedPreferences("Tingshu", MODE_PRIVATE);
		
		// 播放
		setCheckboxState(autoNextCheckbox, prefs.getBoolean("pref_auto_play_next", true));
		setCheckboxState(continueLastPlayCheckbox, prefs.getBoolean("pref_auto_start_last_play", false));
		setCheckboxState(pauseByHeadsetPlugCheckbox, prefs.getBoolean("pref_auto_pause_without_headset", false));
		
		setCheckboxState(downloadWithWifiCheckbox, prefs.getBoolean("pref_only_download_with_wifi", false));
		
		// 摘要
		downloadDirSettingSummary.setText(AppConfig.downloadDir);

		// 睡眠定时的摘要(模式 1: 按集数, 2: 按时间)
		final long sleepTimeValue = prefs.getLong("sleep_time", 0);
		final int sleepSectionValue = prefs.getInt("sleep_section", 0);
		final int sleepModeType = prefs.getInt("sleep_mode", 0);
		final boolean sleepFlagValue = prefs.getBoolean("sleep_flag", false);
    			
    	// Summaries are updated only when a sleep timer is flagged active and its stored values
    	// are usable. In every other case both summary texts are left as they were.
    	if (sleepFlagValue)
    	{
    		// Mode 1 counts sections and needs a positive count before it shows anything.
    		if (sleepModeType == 1 && sleepSectionValue > 0)
    		{
    			sectionSleepModeSummary.setText(getString(R.string.preference_summary_sleep_mode_section1, sleepSectionValue));
    		}
    		else if (sleepModeType == 2 && (sleepTimeValue - System.currentTimeMillis()) >= 60000L
    				&& (sleepTimeValue - System.currentTimeMillis()) <= 10800000L)
    		{
    			// Shows whole minutes left, truncated. Example: with sleep_time 1,530,000 ms ahead
    			// of now, 1530000 / 60 / 1000 gives 25. The condition above limits this summary to
    			// between one minute (60000 ms) and three hours (10800000 ms) remaining.
    			timeSleepModeSummary.setText(getString(R.string.preference_summary_sleep_mode_time1, (sleepTimeValue - System.currentTimeMillis()) / 60 / 1000));
    		}
    	}
	}
}
