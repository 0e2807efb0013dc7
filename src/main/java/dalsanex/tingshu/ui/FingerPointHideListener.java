/*
 * Click listener that hides the finger hint and saves 1 under the prefs key fingePoint.
 */
package dalsanex.tingshu.ui;

import android.content.SharedPreferences;
import android.view.View;

final class FingerPointHideListener implements View.OnClickListener
{
	final ViewPagerSongList owner;

	FingerPointHideListener(ViewPagerSongList songList)
	{
		owner = songList;
	}

	@Override
	public final void onClick(View view)
	{
		owner.fingerHint.setVisibility(View.GONE);
		SharedPreferences.Editor editor = owner.prefs.edit();
		editor.putInt("fingePoint", 1);
		// commit writes to disk synchronously on the UI thread before returning.
		editor.commit();
	}
}
