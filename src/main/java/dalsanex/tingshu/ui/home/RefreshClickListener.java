/*
 * When tapped with a network available, starts the category load again through
 * fragment.startLoading. Without a network it shows a toast instead. It does nothing while the
 * fragment has no context.
 */
package dalsanex.tingshu.ui.home;

import android.view.View;
import android.widget.Toast;

import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

final class RefreshClickListener implements View.OnClickListener
{
	final CategoryFragment fragment;

	RefreshClickListener(CategoryFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v)
	{
		if(fragment.context!=null)
		{
			if(NetworkUtils.isNetworkAvailable(fragment.context))
			{
				fragment.startLoading();
			}else
			{
				Toast.makeText(fragment.context, 
						R.string.toast_network_unconnect_mode, 
						Toast.LENGTH_SHORT).show();
			}
		}
		
	}
}
