/*
 * Maps audio focus changes onto the playback service, using its pendingRestore flag to remember a
 * pause caused by a temporary loss. A later gain resumes playback only if that flag is set and
 * nothing is playing. Every gain restores full volume after ducking to 10%.
 */
package dalsanex.tingshu.mediaplay;

import android.media.AudioManager;

/**
 * 音频焦点：暂时失去时暂停并在重新获得后继续，可降低音量时降低音量
 */
final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener
{
	final MediaPlaybackService service;

	AudioFocusListener(MediaPlaybackService service)
	{
		this.service = service;
	}

	public final void onAudioFocusChange(int focusChange)
	{
		switch (focusChange)
		{
		case AudioManager.AUDIOFOCUS_LOSS:
			// 永久失去焦点(其他播放器)，不再自动恢复
			service.pendingRestore = false;
			service.pausePlayback(true);
			break;
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			// 来电等暂时失去焦点
			if (service.isPlaying())
			{
				service.pendingRestore = true;
				service.pause();
			}
			break;
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
			service.playerEngine.setVolume(0.1f);
			break;
		case AudioManager.AUDIOFOCUS_GAIN:
			if (service.pendingRestore && !service.isPlaying())
			{
				service.pendingRestore = false;
				service.resume();
			}
			service.playerEngine.setVolume(1f);
			break;
		}
	}
}
