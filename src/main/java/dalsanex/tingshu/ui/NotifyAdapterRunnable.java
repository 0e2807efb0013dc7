/*
 * UI-thread step after ActivityLoaderThread's load: hides the list, tells the adapter its data
 * changed, shows the list again, then calls onListLoaded.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class NotifyAdapterRunnable implements Runnable
{

	final ActivityLoaderThread loaderThread;

	NotifyAdapterRunnable(ActivityLoaderThread loaderThread)
	{
		this.loaderThread = loaderThread;
	}

	@Override
	public final void run()
	{
		loaderThread.activity.listView.setVisibility(View.GONE);
		loaderThread.activity.adapter.notifyDataSetChanged();
		loaderThread.activity.listView.setVisibility(View.VISIBLE);
		loaderThread.activity.onListLoaded();
	}
}
