/*
 * Runs on the UI thread in the InitThread chain and only starts a FavoritesThread, which keeps the
 * favourites update off that thread.
 */
package dalsanex.tingshu.ui.home;

final class FavoritesStarter implements Runnable
{
	final StrategyThread owner;

	FavoritesStarter(StrategyThread strategythread)
	{
		owner = strategythread;
	}

	@Override
	public final void run() {
		(new FavoritesThread(this)).start();
	}
};
