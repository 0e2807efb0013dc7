/*
 * Holds only its owner, and never reads the tapped view, so one instance can serve any number of
 * views.
 */
package dalsanex.tingshu.ui;

import android.view.View;

/**
 * Forwards a click to the owner's togglePlayPause.
 */
final class SongListActionClickListener implements View.OnClickListener
{
	final ViewPagerSongList owner;

	SongListActionClickListener(ViewPagerSongList songList)
	{
		owner = songList;
	}

	@Override
	public final void onClick(View view)
	{
		owner.togglePlayPause();
	}
}
