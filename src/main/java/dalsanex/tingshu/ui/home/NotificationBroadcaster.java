/*
 * Last step of the InitThread chain, run on the UI thread: sends an ACTION_GET_NOTIFICATION
 * broadcast through the CategoryFragment context, reached by five owner links.
 */
package dalsanex.tingshu.ui.home;

import android.content.Intent;

final class NotificationBroadcaster implements Runnable
{
	final FavoritesThread owner;

	NotificationBroadcaster(FavoritesThread favoritesthread)
	{
		owner = favoritesthread;
	}

	@Override
	public final void run()
	{
		Intent intent = new Intent("ACTION_GET_NOTIFICATION");
		owner.owner.owner.owner.owner.fragment.context.sendBroadcast(intent);
	}
};
