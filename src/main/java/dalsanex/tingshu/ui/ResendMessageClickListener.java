/*
 * Click listener that sends message 4 to uiHandler, first removing any queued message 4 so only
 * one stays pending.
 */
package dalsanex.tingshu.ui;

import android.os.Message;
import android.view.View;

final class ResendMessageClickListener implements View.OnClickListener
{
	final ViewPagerSongList owner;

	ResendMessageClickListener(ViewPagerSongList songList)
	{
		owner = songList;
	}

	@Override
	public final void onClick(View view)
	{
		Message message = owner.uiHandler.obtainMessage(4);
		owner.uiHandler.removeMessages(4);
		owner.uiHandler.sendMessage(message);
	}
}
