/*
 * Binds the book detail screen to the playback service. On connect it stores the service on the
 * activity and fills the shared MediaPlaybackHelper reference if that is still empty. If audio is
 * playing, it also shows the now-playing bar, which leads back to the player.
 */
package dalsanex.tingshu.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;

import dalsanex.tingshu.mediaplay.MediaPlaybackHelper;
import dalsanex.tingshu.mediaplay.PlayerBinder;

final class BookDetailServiceConnection implements ServiceConnection
{
	final ViewPagerBookDetailTabActivity activity;

	BookDetailServiceConnection(ViewPagerBookDetailTabActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder service)
	{
		// The binder is cast to PlayerBinder, so a binder of any other type throws
		// ClassCastException here.
		activity.playbackService = ((PlayerBinder) service).getService();
		// Only the first connection fills the shared helper reference; later connections leave it
		// as it is.
		if (MediaPlaybackHelper.service == null)
		{
			MediaPlaybackHelper.service = activity.playbackService;
		}
		// The null check covers a binder whose getService returns nothing.
		if (activity.playbackService != null && activity.playbackService.isPlaying())
		{
			// The intent is stored before the click listener is attached, so a tap always has an
			// intent to start.
			activity.playbackIntent = activity.playbackService.getNotificationIntent();
			activity.playingLayout.setVisibility(View.VISIBLE);
			activity.playingLayout
					.setOnClickListener(new BookDetailPlayClickListener(this));
		}
		else if (activity.getIntent().getData() == null){
			final Intent myIntent = new Intent(Intent.ACTION_MAIN);
			myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName className)
	{
	}
}
