/*
 * Thread that fetches details for the item that was current when it was constructed. Whatever the
 * fetch returns is stored and announced only while the service's opening flag is still set.
 */
package dalsanex.tingshu.mediaplay;

import android.content.Intent;

import dalsanex.tingshu.data.ServerApi;
import dalsanex.tingshu.model.TrackInfo;

/**
 * 后台取得当前集的详细信息(含文本/歌词)，完成后发送lyric.loaded广播
 */
final class CoverTask extends Thread
{
	final MediaPlaybackService service;
	final boolean isLogin;
	private final long id;

	CoverTask(MediaPlaybackService service, boolean isLogin)
	{
		this.service = service;
		this.isLogin = isLogin;
		this.id = service.getCurrentItemId();
	}

	public final void run()
	{
		TrackInfo info = ServerApi.getResourceDetail(id, isLogin, service);
		// openCurrent2打开其他项目时会清除opening，没有封面任务的项目不显示旧的文本
		if (service.opening)
		{
			service.currentMusicInfo = info;
			service.sendBroadcast(new Intent("dalsanex.tingshu.lyric.loaded"));
		}
	}
}
