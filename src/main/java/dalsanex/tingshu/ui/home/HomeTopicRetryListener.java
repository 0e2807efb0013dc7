/*
 * Retry button handler for the home empty view. With no network it shows a toast and does not
 * load. Otherwise it calls loadTopics again.
 */
package dalsanex.tingshu.ui.home;

import android.view.View;
import android.widget.Toast;

import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

final class HomeTopicRetryListener implements View.OnClickListener {
	
	final HomeTopicFragment owner;
	
	HomeTopicRetryListener(HomeTopicFragment _owner) {
        owner = _owner;
    }

    public final void onClick(View v) {
		if (!NetworkUtils.isNetworkAvailable(owner.context)) {
			Toast.makeText(owner.context, R.string.toast_network_unconnect_mode, Toast.LENGTH_SHORT).show();
		} else {
			owner.loadTopics();
		}
	}
	
}
