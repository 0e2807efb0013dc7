/*
 * Handles taps on the settings rows by view id. Checkbox rows flip a preference through
 * Setting.toggleSetting, and the sleep-mode and clear-cache rows open dialogs. The backup and
 * download-folder rows start their own activities.
 */
package dalsanex.tingshu.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import dalsanex.tingshutov.R;

final class SettingItemClickListener implements View.OnClickListener {
    final Setting activity;

    SettingItemClickListener(Setting parent) {
        activity = parent;
    }

    @Override
    public final void onClick(View view) {
        // The 'Tingshu' preferences and their editor are created on first use and cached on the
        // activity for later taps.
        if (activity.prefs == null) {
            activity.prefs = activity.getSharedPreferences("Tingshu", Context.MODE_PRIVATE);
        }
        if (activity.prefsEditor == null) {
            activity.prefsEditor = activity.prefs.edit();
        }

        // Ids with no matching case are ignored.
        switch (view.getId()) {
            case R.id.linearlayout_auto_next:
                // Each toggle passes its preference key, a boolean and the checkbox shown on that
                // row; the boolean is true only for auto-play-next.
                activity.toggleSetting("pref_auto_play_next", true, activity.autoNextCheckbox);
                break;
            case R.id.linearlayout_section_sleep_mode:
                // The sleep-mode and clear-cache rows open dialogs through static helpers on
                // Setting.
                Setting.showSectionSleepModeDialog(activity);
                break;
            case R.id.linearlayout_time_sleep_mode:
                Setting.showTimeSleepModeDialog(activity);
                break;
            case R.id.linearlayout_continue_last_play:
                activity.toggleSetting("pref_auto_start_last_play", false, activity.continueLastPlayCheckbox);
                break;
            case R.id.linearlayout_pause_by_headset_plug:
                activity.toggleSetting("pref_auto_pause_without_headset", false, activity.pauseByHeadsetPlugCheckbox);
                break;
            case R.id.linearlayout_download_with_wifi:
                activity.toggleSetting("pref_only_download_with_wifi", false, activity.downloadWithWifiCheckbox);
                break;
            case R.id.linearlayout_data_backup:
                // The backup and download-folder rows open separate activities without finishing,
                // so the settings screen stays on the back stack.
                Intent dataBackupIntent = new Intent(activity, DataBackupAndRecoveryActivity.class);
                activity.startActivity(dataBackupIntent);
                break;
            case R.id.linearlayout_clear_cache:
                Setting.showClearCacheDialog(activity);
                break;
            case R.id.linearlayout_download_dir_setting:
                Intent dirIntent = new Intent(activity, DownloadedDirSelectActivity.class);
                activity.startActivity(dirIntent);
                break;
        }
    }
}
