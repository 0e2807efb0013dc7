/*
 * Handles the retry button of DirListFragment: with no network it shows a toast and stops;
 * otherwise it calls loadDirectories, which does nothing if the list is already filled.
 */
package dalsanex.tingshu.ui.home;

import android.view.View;
import android.widget.Toast;

import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

/**
 * 重试点击监听
 */
final class DirRetryClickListener implements
		View.OnClickListener {
	final DirListFragment owner;
	DirRetryClickListener(DirListFragment fragment){
		this.owner = fragment;
	}

	@Override
	public void onClick(View v) {
		if(this.owner.context == null){
			return;
		}	
		if (!NetworkUtils
				.isNetworkAvailable(this.owner.context)) {
			Toast.makeText(this.owner.context,
					R.string.toast_network_unconnect_mode,
					Toast.LENGTH_SHORT).show();
			return;
		} else {
			this.owner.loadDirectories();
		}
	}
}
