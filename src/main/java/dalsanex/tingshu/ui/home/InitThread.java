package dalsanex.tingshu.ui.home;

import android.app.Activity;

import dalsanex.tingshu.data.ServerApi;

/**
 * First step of a chain. It refreshes user info and checks for a new version off the UI thread,
 * then continues on the UI thread. The context must be an Activity.
 */
final class InitThread extends Thread
{
	final CategoryFragment fragment;

	InitThread(CategoryFragment fragment)
	{
		super();
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		ServerApi.refreshUserInfo(fragment.context);
		ServerApi.checkNewVersion(fragment.context);
		((Activity)fragment.context).runOnUiThread(new StrategyStarter(this));
	}
};
