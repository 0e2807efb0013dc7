/*
 * Tracks the binding to the download service. On connect, the binder is kept in the static
 * ReComment.downloadService and bound is set; on disconnect, both are cleared. AdItemClickListener
 * only starts download actions while that static field is non-null.
 */
package dalsanex.tingshu.ui;

import android.util.Log;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import dalsanex.tingshu.download.DownloadBinder;
import dalsanex.tingshu.utils.Logger;

final class DownloadServiceConnection implements ServiceConnection
{
	final ReComment comment;

	DownloadServiceConnection(ReComment recomment)
	{
		super();
		this.comment = recomment;
	}

	public final void onServiceConnected(ComponentName className, IBinder binder)
	{
		Logger.logWithTag(Log.INFO, null, "i am here: onServiceConnected enter");
		ReComment.downloadService = (DownloadBinder) binder;
		this.comment.bound = true;
	}

	public final void onServiceDisconnected(ComponentName componentName)
	{
		this.comment.bound = false;
		ReComment.downloadService = null;
		Logger.logWithTag(Log.INFO, null, "i am here: onServiceDisconnected");
	}
}
