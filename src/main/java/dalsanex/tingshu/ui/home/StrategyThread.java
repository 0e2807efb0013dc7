/*
 * Runs StrategyUpdater off the UI thread, with the context reached through StrategyStarter and
 * InitThread, then posts FavoritesStarter to the UI thread for the next step. The context must be
 * an Activity.
 */
package dalsanex.tingshu.ui.home;

import android.app.Activity;

import dalsanex.tingshu.utils.StrategyUpdater;

final class StrategyThread extends Thread
{
	final StrategyStarter owner;

	StrategyThread(StrategyStarter strategystarter)
	{
		super();
		owner = strategystarter;
	}

	@Override
	public final void run() {
		(new StrategyUpdater(owner.owner.fragment.context)).run();
		((Activity)owner.owner.fragment.context).runOnUiThread(new FavoritesStarter(this));
	}
};
