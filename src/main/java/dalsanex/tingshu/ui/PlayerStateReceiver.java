/*
 * Broadcast receiver that shows the playing button while the playback service reports playing, and
 * stores the service's notification intent as launchIntent for the button's click. Otherwise it
 * hides the button.
 */
package dalsanex.tingshu.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * 播放状态
 * */
final class PlayerStateReceiver extends BroadcastReceiver
{
	final DirActivity owner;

	PlayerStateReceiver(DirActivity activity)
	{
		owner = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		if (owner.playbackService != null
				&& owner.playbackService.isPlaying())
		{
			owner.launchIntent = owner.playbackService
					.getNotificationIntent();
			owner.playingButton.setVisibility(View.VISIBLE);
			// A fresh listener is attached on each playing broadcast, and it reads launchIntent at
			// click time.
			owner.playingButton.setOnClickListener(new ReceiverIntentClickListener(this));
		}
		else
		{
			// INVISIBLE hides the button but keeps its layout space.
			owner.playingButton.setVisibility(View.INVISIBLE);
		}
	}
}
