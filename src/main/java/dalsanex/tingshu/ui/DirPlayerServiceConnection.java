/*
 * Receives the playback service once the directory screen binds to it and stores it on the
 * activity. It also stores it in MediaPlaybackHelper when that field is empty. While playback
 * runs, it shows a button that opens the service's notification intent.
 */
package dalsanex.tingshu.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;

import dalsanex.tingshu.mediaplay.MediaPlaybackHelper;
import dalsanex.tingshu.mediaplay.PlayerBinder;

/**
 * 绑定服务
 * */
final class DirPlayerServiceConnection implements ServiceConnection
{
	final DirActivity owner;

	DirPlayerServiceConnection(DirActivity activity)
	{
		owner = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder)
	{
		// The cast requires the bound service to return a PlayerBinder; any other binder throws
		// ClassCastException.
		owner.playbackService = ((PlayerBinder) binder).getService();
		// Fills the shared helper service only when empty, keeping an existing one.
		if (MediaPlaybackHelper.service == null)
		{
			MediaPlaybackHelper.service = owner.playbackService;
		}
		// While playing, shows the button that opens the player intent.
		if (owner.playbackService != null && owner.playbackService.isPlaying())
		{
			// The intent is stored on the activity before the button becomes visible and
			// clickable.
			owner.launchIntent = owner.playbackService.getNotificationIntent();
			owner.playingButton.setVisibility(View.VISIBLE);
			owner.playingButton.setOnClickListener(new PlayerIntentClickListener(this));
		}
		else if (owner.getIntent().getData() == null)
		{
			(new Intent("android.intent.action.MAIN")).setFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK);
		}
	}

	/**
	 * A disconnect leaves playbackService and the helper's copy as they were.
	 */
	@Override
	public final void onServiceDisconnected(ComponentName name)
	{
	}
}
