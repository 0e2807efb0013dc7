/*
 * Reads recent items with update type 1 from the database off the UI thread and replaces
 * fragment.items only when rows come back, so an empty result keeps the old list on screen.
 * AdapterRefresher then runs on the UI thread.
 */
package dalsanex.tingshu.ui.home;

import android.app.Activity;

import java.util.ArrayList;

final class RecentlyLoadThread extends Thread
{
	final RecentlyFragment fragment;

	RecentlyLoadThread(RecentlyFragment recentfragment)
	{
		super();
		this.fragment = recentfragment;
	}

	@Override
	public final void run()
	{
		ArrayList arraylist = fragment.database.getRecentItemsByUpdateType(1);
		if(arraylist.size() > 0)
		{
			fragment.items=arraylist;
		}
		((Activity)fragment.context).runOnUiThread(new AdapterRefresher(this));
	}
};
