/*
 * Click listener that starts the DirActivity's launchIntent, reached through the receiver that
 * created it.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class ReceiverIntentClickListener implements View.OnClickListener
{
	final PlayerStateReceiver owner;

	ReceiverIntentClickListener(PlayerStateReceiver receiver)
	{
		owner = receiver;
	}

	@Override
	public final void onClick(View view)
	{
		owner.owner.startActivity(owner.owner.launchIntent);
	}
}
