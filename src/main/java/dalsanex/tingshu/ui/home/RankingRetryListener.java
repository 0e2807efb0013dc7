/*
 * Retry button handler for the ranking empty view. With no network it shows a toast and skips the
 * load. Otherwise it calls loadRankings, which starts a new fetch whatever loadState holds.
 */
package dalsanex.tingshu.ui.home;

import android.view.View;
import android.widget.Toast;

import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

/**
 * Retry click listener for RankingListFragment.
 */
final class RankingRetryListener implements View.OnClickListener {

    final RankingListFragment owner;

    RankingRetryListener(RankingListFragment _owner) {
        owner = _owner;
    }

    public final void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(owner.context)) {
            Toast.makeText(owner.context, R.string.toast_network_unconnect_mode, Toast.LENGTH_SHORT).show();
        } else {
            owner.loadRankings();
        }
    }

}
