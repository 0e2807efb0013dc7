/*
 * Click listener that reloads the directory when the network is available, and otherwise shows a
 * toast saying the network isn't connected.
 */
package dalsanex.tingshu.ui;

import android.view.View;
import android.widget.Toast;

import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

final class NetworkCheckClickListener implements View.OnClickListener
{
	final DirActivity owner;

	NetworkCheckClickListener(DirActivity activity)
	{
		owner = activity;
	}

	@Override
	public final void onClick(View view)
	{
		if (NetworkUtils.isNetworkAvailable(owner))
		{
			owner.reload();
		}
		else
		{
			Toast.makeText(owner, R.string.toast_network_unconnect_mode,
					Toast.LENGTH_SHORT).show();
		}

	}
}
