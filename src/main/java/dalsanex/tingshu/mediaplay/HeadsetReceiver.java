/*
 * Pauses playback when a headset broadcast reports state 0 and the auto-pause preference is on; a
 * missing state reads as -1 and is ignored.
 */
package dalsanex.tingshu.mediaplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 拔出耳机时按设置暂停播放
 */
final class HeadsetReceiver extends BroadcastReceiver
{
	final MediaPlaybackService service;

	HeadsetReceiver(MediaPlaybackService service)
	{
		this.service = service;
	}

	public final void onReceive(Context context, Intent intent)
	{
		// 注册时收到的粘性广播只是当前状态，不是拔出动作
		if (isInitialStickyBroadcast())
		{
			return;
		}
		if (intent.getIntExtra("state", -1) == 0
				&& service.prefs.getBoolean("pref_auto_pause_without_headset", false))
		{
			service.pausePlayback(true);
		}
	}
}
