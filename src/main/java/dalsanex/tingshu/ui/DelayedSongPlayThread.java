/*
 * Background thread that waits three seconds, then reports the song at the given position through
 * ServerApi.reportPlayAndDownload with the value 1.
 */
package dalsanex.tingshu.ui;

import dalsanex.tingshu.model.MusicItem;
import dalsanex.tingshu.data.ServerApi;

import java.util.ArrayList;

final class DelayedSongPlayThread extends Thread
{
	private final ArrayList songList;
	private final int position;
	final ViewPagerSongList owner;

	DelayedSongPlayThread(ViewPagerSongList songListActivity, ArrayList songs, int songPosition)
	{
		owner = songListActivity;
		songList = songs;
		position = songPosition;
	}

	@Override
	public final void run()
	{
		try
		{
			// An interrupted sleep, a failing report or an out-of-range position all end in the
			// catch, which only prints the stack trace.
			sleep(3000L);
			ServerApi.reportPlayAndDownload(
					((MusicItem) songList.get(position)).id,
					1, owner);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
