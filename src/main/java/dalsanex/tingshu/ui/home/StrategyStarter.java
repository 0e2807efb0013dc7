/*
 * Runs on the UI thread after InitThread's server calls and starts a StrategyThread, passing
 * itself as the owner.
 */
package dalsanex.tingshu.ui.home;

final class StrategyStarter implements Runnable
{
	final InitThread owner;

	StrategyStarter(InitThread i)
	{
		owner = i;
	}

	@Override
	public final void run() {
		(new StrategyThread(this)).start();
	}
};
