package dalsanex.tingshu.ui;

import android.view.View;
import android.widget.Toast;

import dalsanex.tingshutov.R;

final class SongListRepeatModeClickListener implements View.OnClickListener
{
	final ViewPagerSongList owner;

	SongListRepeatModeClickListener(ViewPagerSongList songList)
	{
		owner = songList;
	}

	@Override
	public final void onClick(View view)
	{
		if (ViewPagerSongList.playbackService != null)
		{
			// Toggles between modes 0 and 1, updating both the player and the mode icon, then
			// toasts repeat-current or repeat-none; any other mode is left unchanged.
			if (ViewPagerSongList.playbackService.getRepeatMode() == 0)
			{
				ViewPagerSongList.playbackService.setRepeatMode(1);
				ViewPagerSongList.setPlayModeIcon(owner, 1);
				Toast.makeText(owner, R.string.toast_set_repeat_current_success,
						Toast.LENGTH_SHORT).show();
			}
			else if (ViewPagerSongList.playbackService.getRepeatMode() == 1)
			{
				ViewPagerSongList.playbackService.setRepeatMode(0);
				ViewPagerSongList.setPlayModeIcon(owner, 0);
				Toast.makeText(owner, R.string.toast_set_repeat_none_success,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
