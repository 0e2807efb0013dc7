/*
 * Local binder that returns the MediaPlaybackService it was created with, so in-process clients
 * call it directly.
 */
package dalsanex.tingshu.mediaplay;

import android.os.Binder;

/**
 * 本地绑定用的Binder，绑定方直接取得服务对象
 */
public final class PlayerBinder extends Binder
{
	private final MediaPlaybackService service;

	PlayerBinder(MediaPlaybackService service)
	{
		this.service = service;
	}

	public final MediaPlaybackService getService()
	{
		return service;
	}
}
