/*
 * Background thread that binds the given service intent to playbackConnection, creating the
 * service if needed, then also starts it so the service keeps running after unbinding.
 */
package dalsanex.tingshu.ui;

import android.content.Context;
import android.content.Intent;

final class ServiceBindThread extends Thread
{
	private final Intent intent;
	final ViewPagerSongList owner;

	ServiceBindThread(ViewPagerSongList songList, Intent serviceIntent)
	{
		owner = songList;
		intent = serviceIntent;
	}

	@Override
	public final void run()
	{
		owner.bindService(intent, owner.playbackConnection,
				Context.BIND_AUTO_CREATE);
		owner.startService(intent);
	}
}
