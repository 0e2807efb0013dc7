/*
 * Service connection that publishes the download service's binder in the static downloadQueue and
 * tracks serviceBound on the song list.
 */
package dalsanex.tingshu.ui;

import android.util.Log;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import dalsanex.tingshu.download.DownloadBinder;
import dalsanex.tingshu.utils.Logger;

/**
 * 绑定下载服务
 * */
final class SongListDownloadServiceConnection implements ServiceConnection
{
	final ViewPagerSongList owner;

	SongListDownloadServiceConnection(ViewPagerSongList songList)
	{
		owner = songList;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder)
	{
		Logger.logWithTag(Log.INFO, (String) null,
				"i am here: onServiceConnected enter");
		// The cast requires the service to return a DownloadBinder. downloadQueue is static, so
		// every ViewPagerSongList instance shares it.
		ViewPagerSongList.downloadQueue = (DownloadBinder) binder;
		owner.serviceBound = true;
	}

	@Override
	public final void onServiceDisconnected(ComponentName name)
	{
		owner.serviceBound = false;
		// After a disconnect, downloadQueue reads null until onServiceConnected runs again.
		ViewPagerSongList.downloadQueue = null;
		Logger.logWithTag(Log.INFO, (String) null,
				"i am here: onServiceDisconnected");
	}
}
