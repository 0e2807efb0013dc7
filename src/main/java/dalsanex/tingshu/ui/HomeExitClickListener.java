/*
 * Click listener that closes the song list. When NetworkUtils.isHomeRunning reports false, it
 * first starts Home with FLAG_ACTIVITY_CLEAR_TOP, which brings an existing Home forward and drops
 * the activities above it.
 */
package dalsanex.tingshu.ui;

import android.content.Intent;
import android.view.View;

import dalsanex.tingshu.utils.NetworkUtils;

final class HomeExitClickListener implements View.OnClickListener
{
	final ViewPagerSongList owner;

	HomeExitClickListener(ViewPagerSongList songList)
	{
		owner = songList;
	}

	@Override
	public final void onClick(View view)
	{
		if (NetworkUtils.isHomeRunning(owner))
		{
			owner.finish();
		}
		else
		{
			Intent intent = new Intent(owner, Home.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			owner.startActivity(intent);
			owner.finish();
		}
	}
}
