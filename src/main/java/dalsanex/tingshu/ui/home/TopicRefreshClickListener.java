/*
 * Refresh button for the topic page. It checks connectivity through
 * NetworkUtils.isNetworkAvailable and either shows the offline toast or calls fragment.loadData.
 * Every click with a network calls loadData again.
 */
package dalsanex.tingshu.ui.home;

import android.view.View;
import android.widget.Toast;

import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

final class TopicRefreshClickListener implements View.OnClickListener {
    final TopicFragment fragment;

    TopicRefreshClickListener(TopicFragment topicfragment) {
        super();
        fragment = topicfragment;
    }

    @Override
    public void onClick(View view) {
        // Without a network it shows a short toast (duration 0) and does not reload.
        if (!NetworkUtils.isNetworkAvailable(fragment.context)) {
            Toast.makeText(fragment.context, R.string.toast_network_unconnect_mode, Toast.LENGTH_SHORT).show();
        } else {
            fragment.loadData();
        }
    }
}
