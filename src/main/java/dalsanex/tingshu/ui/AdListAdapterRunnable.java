/*
 * Runs on the UI thread after ads are loaded, attaching the ad adapter to the list and hiding the
 * progress view (8 is View.GONE).
 */
package dalsanex.tingshu.ui;

final class AdListAdapterRunnable implements Runnable
{
	final AdLoadThread thread;

	AdListAdapterRunnable(AdLoadThread xthread)
	{
		super();
		this.thread = xthread;
	}

	public final void run()
	{
		this.thread.comment.setListAdapter(this.thread.comment.adapter);

		this.thread.comment.progressView.setVisibility(8);
	}
}
