/*
 * On a media-eject broadcast, saves the playback state and stops playback only if the current path
 * starts with "/". A null path, or one not starting with "/", keeps playing.
 */
package dalsanex.tingshu.mediaplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 存储卡弹出时保存状态，正在播放本地文件则停止
 */
final class MediaMountReceiver extends BroadcastReceiver
{
	final MediaPlaybackService service;

	MediaMountReceiver(MediaPlaybackService service)
	{
		this.service = service;
	}

	public final void onReceive(Context context, Intent intent)
	{
		if (Intent.ACTION_MEDIA_EJECT.equals(intent.getAction()))
		{
			service.saveState();
			String path = service.getCurrentFilePath();
			if (path != null && path.startsWith("/"))
			{
				service.stopPlayback();
			}
		}
	}
}
