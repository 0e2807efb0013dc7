package dalsanex.tingshu.ui;

import android.view.View;

final class PlayerToggleClickListener implements View.OnClickListener
{
	final ViewPagerSongList owner;

	PlayerToggleClickListener(ViewPagerSongList songList)
	{
		owner = songList;
	}

	@Override
	public final void onClick(View view)
	{
		if (ViewPagerSongList.playerControl != null)
		{
			// Advances to the next track, then refreshes the pages; does nothing while
			// playerControl is null.
			ViewPagerSongList.playerControl.next(true);
			if (owner.songListAdapter != null)
			{
				owner.songListAdapter.refreshPages();
			}
		}
	}
}
