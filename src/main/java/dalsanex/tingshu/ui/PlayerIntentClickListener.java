/*
 * Click listener that starts the launchIntent held by the connection's owner.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class PlayerIntentClickListener implements View.OnClickListener
{
	final DirPlayerServiceConnection owner;

	PlayerIntentClickListener(DirPlayerServiceConnection connection)
	{
		owner = connection;
	}

	@Override
	public final void onClick(View view)
	{
		owner.owner.startActivity(owner.owner.launchIntent);
	}
}
