package dalsanex.tingshu.ui;

import android.view.View;
import android.widget.Toast;

import dalsanex.tingshutov.R;

final class RepeatModeClickListener3 implements View.OnClickListener
{
	final ViewPagerSongList owner;

	RepeatModeClickListener3(ViewPagerSongList songList)
	{
		owner = songList;
	}

	@Override
	public final void onClick(View view)
	{
		if (ViewPagerSongList.playerControl != null)
		{
			// Toggles between modes 0 and 1, updating both the player and updateRepeatMode, then
			// toasts repeat-current or repeat-none; any other mode is left unchanged.
			if (ViewPagerSongList.playerControl.getRepeatMode() == 0)
			{
				ViewPagerSongList.playerControl.setRepeatMode(1);
				ViewPagerSongList.updateRepeatMode(owner, 1);
				Toast.makeText(owner, R.string.toast_set_repeat_current_success,
						Toast.LENGTH_SHORT).show();
			}
			else if (ViewPagerSongList.playerControl.getRepeatMode() == 1)
			{
				ViewPagerSongList.playerControl.setRepeatMode(0);
				ViewPagerSongList.updateRepeatMode(owner, 0);
				Toast.makeText(owner, R.string.toast_set_repeat_none_success,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
