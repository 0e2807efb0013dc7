/*
 * Handles broadcasts for the book detail screen. The favorites-state action rereads this book's
 * favorite flag from the database and redraws the icon. Any other action refreshes the now-playing
 * bar from the playback service.
 */
package dalsanex.tingshu.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import dalsanex.tingshu.utils.LocalDatabase;

final class FavoriteUpdateReceiver extends BroadcastReceiver
{
	final ViewPagerBookDetailTabActivity activity;

	FavoriteUpdateReceiver(ViewPagerBookDetailTabActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		// Putting the literal first keeps a null action from throwing; such an action takes the
		// else branch.
		if ("FAVORITES_STATE_UPDATE_IN_NOTIFICATION".equals(intent.getAction()))
		{
			activity.favorited = LocalDatabase.getInstance().isFavoriteUpdated(
					(long) activity.bookId);
			activity.updateFavoriteIcon(activity.favorited);
		}
		else
		{
			// playbackService can still be null if the service connection has not completed, and
			// in that case the bar is hidden.
			if (activity.playbackService != null && activity.playbackService.isPlaying())
			{
				activity.playbackIntent = activity.playbackService.getNotificationIntent();
				activity.playingLayout.setVisibility(View.VISIBLE);
				activity.playingLayout
						.setOnClickListener(new FavoriteUpdatePlayClickListener(this));
			}
			else
			{
				// INVISIBLE keeps the bar's space in the layout instead of collapsing it.
				activity.playingLayout.setVisibility(View.INVISIBLE);
			}
		}
	}
}
