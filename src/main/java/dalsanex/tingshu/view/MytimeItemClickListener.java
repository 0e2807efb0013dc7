/*
 * Handles a tap on a sleep-timer item. A listener set on the builder takes the tap instead.
 * Otherwise the item's value clears the timer when 0 or less, stores an episode count in mode 1,
 * or sets a wake-up alarm that many minutes ahead. The "Tingshu" settings are then committed and
 * the dialog is dismissed.
 */
package dalsanex.tingshu.view;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import dalsanex.tingshutov.R;

/**
 * 睡眠定时列表项的点击处理: 把所选的集数或分钟数存入"Tingshu"设置
 */
final class MytimeItemClickListener implements AdapterView.OnItemClickListener {
	private final CustomDialog dialog;
	final CustomDialog.Builder builder;

	MytimeItemClickListener(final CustomDialog.Builder builder,
            final CustomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// When this listener is set, none of the default handling runs and the dialog stays open.
		if (builder.mOnClickListener != null) {
			builder.mOnClickListener.onClick(dialog, position);
			return;
		}
		// 按集数时为集数, 按时间时为分钟数; 0 表示取消睡眠定时
		final int value = Integer.parseInt(builder.values[position]);
		final AlarmManager alarmManager = (AlarmManager) builder.context.getSystemService(Context.ALARM_SERVICE);
		final SharedPreferences.Editor editor = builder.context.getSharedPreferences("Tingshu", Context.MODE_PRIVATE).edit();
		// 同一时间只有一种模式生效, 先取消按时间设的暂停闹钟
		alarmManager.cancel(builder.getPendingIntent());
		if (value <= 0) {
			editor.putBoolean("sleep_flag", false);
		} else if (builder.sleepMode == 1) {
			editor.putInt("sleep_mode", 1).putInt("sleep_section", value).putBoolean("sleep_flag", true);
			Toast.makeText(builder.context, R.string.toast_set_sleep_jishu_success, Toast.LENGTH_SHORT).show();
		} else {
			// For 30 minutes this is now plus 1,800,000 ms. The L suffix keeps the product in
			// long.
			final long sleepTime = System.currentTimeMillis() + value * 60000L;
			alarmManager.set(AlarmManager.RTC_WAKEUP, sleepTime, builder.getPendingIntent());
			editor.putInt("sleep_mode", 2).putLong("sleep_time", sleepTime).putBoolean("sleep_flag", true);
			Toast.makeText(builder.context, R.string.toast_set_sleep_time_success, Toast.LENGTH_SHORT).show();
		}
		editor.commit();
		dialog.dismiss();
	}
}
