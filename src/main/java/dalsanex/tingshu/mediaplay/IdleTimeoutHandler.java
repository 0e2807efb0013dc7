/*
 * Idle-timer handler. Any one of these keeps the service alive: playing, a pending play request, a
 * pending focus restore, a bound client, or keepAlive.
 */
package dalsanex.tingshu.mediaplay;

import android.os.Handler;
import android.os.Message;

/**
 * 空闲60秒后：未播放、未绑定且无需保持时保存状态并停止服务
 */
final class IdleTimeoutHandler extends Handler
{
	final MediaPlaybackService service;

	IdleTimeoutHandler(MediaPlaybackService service)
	{
		this.service = service;
	}

	public final void handleMessage(Message msg)
	{
		if (service.isPlaying() || service.playRequested || service.pendingRestore
				|| service.bound || service.keepAlive)
		{
			return;
		}
		service.saveState();
		service.stopSelf(service.startId);
	}
}
