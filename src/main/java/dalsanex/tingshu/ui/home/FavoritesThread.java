/*
 * Runs FavoritesUpdater off the UI thread, then posts NotificationBroadcaster back to it. The
 * CategoryFragment's context is reached through FavoritesStarter, StrategyThread, StrategyStarter
 * and InitThread, and it must be an Activity.
 */
package dalsanex.tingshu.ui.home;

import android.app.Activity;

import dalsanex.tingshu.utils.FavoritesUpdater;

final class FavoritesThread extends Thread
{
	final FavoritesStarter owner;

	FavoritesThread(FavoritesStarter favoritesstarter)
	{
		super();
		owner = favoritesstarter;
	}

	@Override
	public final void run() {
		(new FavoritesUpdater(owner.owner.owner.owner.fragment.context)).run();
		((Activity)owner.owner.owner.owner.fragment.context).runOnUiThread(new NotificationBroadcaster(this));
	}
};
