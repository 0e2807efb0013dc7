/*
 * Tracks the binding to the download service. On connect it publishes the binder in the static
 * DownloadingList.downloadService and starts the first task load; on disconnect it clears that
 * field and closes the screen.
 */
package dalsanex.tingshu.ui;

import android.util.Log;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import dalsanex.tingshu.download.DownloadBinder;
import dalsanex.tingshu.utils.Logger;

/**
 * 定义服务建立连接及断开连接的动作
 */
final class DownloadingServiceConnection implements ServiceConnection
{
    final DownloadingList downloadingList;

    DownloadingServiceConnection(DownloadingList downloadinglist)
    {
        downloadingList = downloadinglist;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service)
    {
        Logger.logWithTag(Log.INFO, null, "i am here: onServiceConnected enter");
        // The clear, delete-all and resume threads reach the service through this static field, so
        // they need the connection to be up.
        DownloadingList.downloadService = (DownloadBinder) service;
        downloadingList.serviceBound = true;
        (new DownloadingRefreshThread(this)).start();
        Logger.logWithTag(Log.INFO, null, "i am here: onServiceConnected exit");
    }

    @Override
    public final void onServiceDisconnected(ComponentName name)
    {
        downloadingList.serviceBound = false;
        DownloadingList.downloadService = null;
        Logger.logWithTag(Log.INFO, null, "i am here: onServiceDisconnected");
        downloadingList.finish();
    }
}
