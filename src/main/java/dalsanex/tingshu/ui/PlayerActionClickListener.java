package dalsanex.tingshu.ui;

import android.view.View;

final class PlayerActionClickListener implements View.OnClickListener
{
	final ViewPagerSongList owner;

	PlayerActionClickListener(ViewPagerSongList songList)
	{
		owner = songList;
	}

	@Override
	public final void onClick(View view)
	{
		// Skips to the previous track, then refreshes the pages; does nothing while playerControl
		// is null.
		if (ViewPagerSongList.playerControl != null)
		{
			ViewPagerSongList.playerControl.previous();
			if (owner.songListAdapter != null)
			{
				owner.songListAdapter.refreshPages();
			}
		}
	}
}
