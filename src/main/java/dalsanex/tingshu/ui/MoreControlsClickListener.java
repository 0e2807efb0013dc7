/*
 * Click listener that toggles the extra control panels and swaps the lyric button icon to match.
 */
package dalsanex.tingshu.ui;

import android.view.View;

import dalsanex.tingshutov.R;

final class MoreControlsClickListener implements View.OnClickListener
{
	final ViewPagerSongList owner;

	MoreControlsClickListener(ViewPagerSongList songList)
	{
		owner = songList;
	}

	@Override
	public final void onClick(View view)
	{
		// A click shows the play panel only when both panels are hidden. Otherwise it hides both,
		// so a click while the voice panel is open closes it.
		if (owner.playControlLayout.getVisibility() == View.GONE
				&& owner.voiceControlLayout.getVisibility() == View.GONE)
		{
			owner.playControlLayout.setVisibility(View.VISIBLE);
			owner.lyricButton.setImageResource(R.drawable.button_playcntrol__conceal_selector);
		}
		else
		{
			owner.playControlLayout.setVisibility(View.GONE);
			owner.voiceControlLayout.setVisibility(View.GONE);
			owner.lyricButton.setImageResource(R.drawable.button_playcntrol_more_selector);
		}
	}
}
