/*
 * Forwards each broadcast it receives, with the same context and intent, to one
 * AlarmBrodcastReciver instance kept for the lifetime of this receiver.
 */
package dalsanex.tingshu.mediaplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dalsanex.tingshu.utils.AlarmBrodcastReciver;

/**
 * 每分钟的时间广播和收藏更新完成广播，交给AlarmBrodcastReciver处理收藏更新推送
 * (ACTION_TIME_TICK只能发给运行时注册的接收器)
 */
final class TimeTickReceiver extends BroadcastReceiver
{
	final MediaPlaybackService service;
	private final AlarmBrodcastReciver pushReceiver = new AlarmBrodcastReciver();

	TimeTickReceiver(MediaPlaybackService service)
	{
		this.service = service;
	}

	public final void onReceive(Context context, Intent intent)
	{
		pushReceiver.onReceive(context, intent);
	}
}
