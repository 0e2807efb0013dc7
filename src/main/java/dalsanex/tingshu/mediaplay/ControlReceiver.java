/*
 * Handles in-app command broadcasts: a notification refresh, playback confirmed over mobile data,
 * and anything else. Anything else goes to the service's onStart with its current start id, the
 * same way as a startService command. Before that, a plain pause in timed sleep mode (sleep_mode
 * 2) clears sleep_flag.
 */
package dalsanex.tingshu.mediaplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 应用内发给播放服务的命令广播
 */
final class ControlReceiver extends BroadcastReceiver
{
	final MediaPlaybackService service;

	ControlReceiver(MediaPlaybackService service)
	{
		this.service = service;
	}

	public final void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if ("dalsanex.tingshu.musicservicecommand.notification.update".equals(action))
		{
			service.updateNotification();
		}
		else if ("dalsanex.tingshu.musicservicecommand.play.with.flow".equals(action))
		{
			// 用户已确认使用流量：跳过流量检查直接打开，对话框不会再次弹出
			service.flowConfirmed = true;
			service.openCurrent2(true, false);
		}
		else
		{
			// 按时间睡眠的闹钟发来command=pause(不带exit)，到时清除睡眠标记
			if ("pause".equals(intent.getStringExtra("command"))
					&& !intent.getBooleanExtra("exit", false)
					&& service.prefs.getInt("sleep_mode", 0) == 2)
			{
				service.prefs.edit().putBoolean("sleep_flag", false).commit();
			}
			// pause/togglepause/next/previous与startService发来的命令相同
			service.onStart(intent, service.startId);
		}
	}
}
