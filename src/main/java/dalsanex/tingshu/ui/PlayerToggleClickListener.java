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
		if (ViewPagerSongList.playbackService != null)
		{
			// Advances to the next track, then refreshes the pages; does nothing while
			// playbackService is null.
			ViewPagerSongList.playbackService.playNext(true);
			if (owner.pagerAdapter != null)
			{
				owner.pagerAdapter.refreshPages();
			}
		}
	}
}
