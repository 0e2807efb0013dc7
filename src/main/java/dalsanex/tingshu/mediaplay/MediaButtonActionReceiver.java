/*
 * Translates the four mediabutton actions from MediaButtonReceiver into playback commands: next,
 * previous, togglepause for play, and pause for stop. The command goes through the service's
 * onStart with its current start id, the same path as notification buttons. Unknown actions are
 * dropped.
 */
package dalsanex.tingshu.mediaplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收MediaButtonReceiver转发的媒体按键
 */
final class MediaButtonActionReceiver extends BroadcastReceiver
{
	final MediaPlaybackService service;

	MediaButtonActionReceiver(MediaPlaybackService service)
	{
		this.service = service;
	}

	public final void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		String command = null;
		if ("dalsanex.tingshu.mediabutton.next".equals(action))
		{
			command = "next";
		}
		else if ("dalsanex.tingshu.mediabutton.prev".equals(action))
		{
			command = "previous";
		}
		else if ("dalsanex.tingshu.mediabutton.play".equals(action))
		{
			command = "togglepause";
		}
		else if ("dalsanex.tingshu.mediabutton.stop".equals(action))
		{
			command = "pause";
		}
		if (command != null)
		{
			// 与通知栏按钮相同的命令处理
			service.onStart(new Intent().putExtra("command", command), service.startId);
		}
	}
}
