/*
 * Posted to the UI thread by the icon loader after each icon, so the ad list redraws with it.
 */
package dalsanex.tingshu.ui;

final class AdapterNotifyRunnable implements Runnable
{
	final AdIconLoadThread thread;

	AdapterNotifyRunnable(AdIconLoadThread xthread)
	{
		super();
		this.thread = xthread;
	}

	public final void run()
	{
		this.thread.loader.comment.adapter.notifyDataSetChanged();
	}
}
