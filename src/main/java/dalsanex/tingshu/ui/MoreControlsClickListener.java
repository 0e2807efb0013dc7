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
		// Opens the more panel only when both panels are hidden; if either is showing, both
		// collapse and the "more" icon returns.
		if (owner.moreControlsPanel.getVisibility() == View.GONE
				&& owner.extraControlsPanel.getVisibility() == View.GONE)
		{
			owner.moreControlsPanel.setVisibility(View.VISIBLE);
			owner.moreButton.setImageResource(R.drawable.button_playcntrol__conceal_selector);
		}
		else
		{
			owner.moreControlsPanel.setVisibility(View.GONE);
			owner.extraControlsPanel.setVisibility(View.GONE);
			owner.moreButton.setImageResource(R.drawable.button_playcntrol_more_selector);
		}
	}
}
