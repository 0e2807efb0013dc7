/*
 * Retry handler for the ranking screen's empty view. It reloads data only when the network is
 * available, and shows a toast otherwise.
 */
package dalsanex.tingshu.ui;

import android.view.View;
import android.widget.Toast;

import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

final class RankingBookListRetryListener implements View.OnClickListener {

	final RankingBookListActivity activity;
	
	RankingBookListRetryListener(
		final RankingBookListActivity activity) {

		this.activity = activity;
		
	}

	@Override
	public final void onClick(
		View v) {

		/* 
		 * if the network is not available, hint to the user
		 */
		if ( !NetworkUtils.isNetworkAvailable(this.activity) ) {
			
			Toast.makeText(
				this.activity, 
				R.string.toast_network_unconnect_mode, 
				Toast.LENGTH_SHORT
			)
			.show();
			
			return ;
		}

		// loadData runs only after the network check above has passed.
		this.activity.loadData();
		
	}

}
