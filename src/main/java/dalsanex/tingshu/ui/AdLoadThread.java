/*
 * Loads adverts off the UI thread; only then, with the lists filled, starts the icon thread and
 * posts list attachment to the UI thread.
 */
package dalsanex.tingshu.ui;

final class AdLoadThread extends Thread
{
	final ReComment comment;

	AdLoadThread(ReComment recomment)
	{
		super();
		this.comment = recomment;
	}

	public final void run()
	{
		ReComment.loadAdverts(this.comment);

		new dalsanex.tingshu.ui.AdIconLoadThread(this).start();

		this.comment.runOnUiThread(new AdListAdapterRunnable(this));
	}
}
