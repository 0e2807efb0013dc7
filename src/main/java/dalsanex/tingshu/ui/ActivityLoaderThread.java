/*
 * Worker thread that loads the current book's path off the UI thread, then posts
 * NotifyAdapterRunnable so the list refresh runs on the UI thread.
 */
package dalsanex.tingshu.ui;

final class ActivityLoaderThread extends Thread
{

	final DownloadedDirActivity activity;

	ActivityLoaderThread(DownloadedDirActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		DownloadedDirActivity.loadPath(activity, activity.bookId);
		activity.runOnUiThread(new NotifyAdapterRunnable(this));
	}

}
