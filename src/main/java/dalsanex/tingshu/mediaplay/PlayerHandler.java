/*
 * Handles player events for the service: what happens after a track ends, after the media server
 * dies, and after a playback error.
 */
package dalsanex.tingshu.mediaplay;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import dalsanex.tingshutov.R;

/**
 * 播放器消息：1 播放完毕，2 释放唤醒锁，3 媒体服务进程死亡，5 播放出错
 */
final class PlayerHandler extends Handler
{
	final MediaPlaybackService service;

	PlayerHandler(MediaPlaybackService service)
	{
		this.service = service;
	}

	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1:
			// 出错时消息5已关闭当前项目，不再接着播放
			if (!service.playerEngine.isSourceSet())
			{
				break;
			}
			SharedPreferences prefs = service.prefs;
			// 按集数睡眠：每播完一集减一，减到0时停止
			if (prefs.getBoolean("sleep_flag", false) && prefs.getInt("sleep_mode", 0) == 1)
			{
				// Example: sleep_section 1 becomes 0, sleep_flag is cleared and playback stops; 3
				// becomes 2 and playback goes on as below.
				int left = prefs.getInt("sleep_section", 0) - 1;
				prefs.edit().putInt("sleep_section", left).putBoolean("sleep_flag", left > 0).commit();
				if (left <= 0)
				{
					stopAtEnd();
					break;
				}
			}
			// Auto-play-next defaults to on; when it is off, playback stops after the current
			// track.
			if (prefs.getBoolean("pref_auto_play_next", true))
			{
				service.playNext(false);
			}
			else
			{
				stopAtEnd();
			}
			break;
		case 2:
			service.wakeLock.release();
			break;
		case 3:
			// 播放器已重建，播放中则重新打开当前项目
			if (service.playRequested)
			{
				service.openCurrent2(false, true);
			}
			break;
		case 5:
			service.stopPlayback();
			Toast.makeText(service, R.string.playback_failed, Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/**
	 * Clears the play request, restarts the idle timer, and broadcasts playbackcomplete so that
	 * listeners update.
	 */
	private void stopAtEnd()
	{
		service.playRequested = false;
		service.resetIdleTimer();
		service.sendPlayStateBroadcast("dalsanex.tingshu.playbackcomplete");
	}
}
