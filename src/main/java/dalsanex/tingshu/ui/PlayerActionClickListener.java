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
		// Skips to the previous track, then refreshes the pages; does nothing while playbackService
		// is null.
		if (ViewPagerSongList.playbackService != null)
		{
			ViewPagerSongList.playbackService.playPrevious();
			if (owner.pagerAdapter != null)
			{
				owner.pagerAdapter.refreshPages();
			}
		}
	}
}
