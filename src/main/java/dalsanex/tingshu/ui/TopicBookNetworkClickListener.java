/*
 * Retry handler for the topic list. It reloads the topic books when a network is available;
 * otherwise it shows a short no-network toast and loads nothing.
 */
package dalsanex.tingshu.ui;

import android.view.View;
import android.widget.Toast;

import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

final class TopicBookNetworkClickListener implements View.OnClickListener {
	final TopicBookListActivity activity;
	
	TopicBookNetworkClickListener(TopicBookListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (NetworkUtils.isNetworkAvailable(activity)) {
			activity.loadTopicBooks();
		} else {
			Toast.makeText(activity, R.string.toast_network_unconnect_mode, Toast.LENGTH_SHORT).show();
		}
	}
}
