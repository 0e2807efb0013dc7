/*
 * Reacts to telephony call-state changes by pausing the playback service when a call rings or is
 * answered, and resuming it once the phone is idle again. The service's pausedForCall flag carries
 * state from the pausing callback to the later resuming one.
 */
package dalsanex.tingshu.mediaplay;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

final class CallStateListener extends PhoneStateListener
{
	final MediaPlaybackService service;
	boolean inCall;

	CallStateListener(MediaPlaybackService service)
	{
		super();

		inCall = false;
		this.service = service;
	}

	public final void onCallStateChanged(int phoneState, String incomingNumber)
	{
		super.onCallStateChanged(phoneState, incomingNumber);

		switch (phoneState)
		{
		case TelephonyManager.CALL_STATE_RINGING:
			
			AudioManager audioManager = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);

			int volume = audioManager.getStreamVolume(AudioManager.STREAM_RING);

			// A ringer set to zero volume leaves playback running; only an audible ring pauses it.
			if (volume > 0)
			{
				// The OR keeps the flag true when an earlier event already paused playback, so a
				// ring followed by off-hook still resumes afterwards.
				service.pausedForCall = this.service.isPlaying() || service.pausedForCall;
				this.service.startPlaybackAt(service.resumePosition);
				this.service.pausePlayback(true);
			}
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			
			this.service.pausedForCall = this.service.isPlaying() || this.service.pausedForCall;
			this.service.startPlaybackAt(service.resumePosition);
			this.service.pausePlayback(true);
			break;
		case TelephonyManager.CALL_STATE_IDLE:   
			
			if (this.service.pausedForCall)
			{
				// The media button receiver is registered again before playback restarts, and the
				// flag is cleared afterwards so later idle events do nothing.
				this.service.registerMediaButtonReceiver();
				this.service.startPlayback(true);
				this.service.pausedForCall = false;
			} 
			break;
		}
	}
}
