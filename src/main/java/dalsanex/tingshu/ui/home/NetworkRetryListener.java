package dalsanex.tingshu.ui.home;

import android.view.View;
import android.widget.Toast;

import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

final class NetworkRetryListener implements View.OnClickListener {
    final BookCommentsFragment fragment;

    NetworkRetryListener(BookCommentsFragment bannerFragment) {
        this.fragment = bannerFragment;
    }

    /**
     * Retries loading the comments page only when a network is connected, and shows the offline
     * toast otherwise. Does nothing without a context.
     */
    public final void onClick(View v) {
        if (this.fragment.context != null) {
            if (NetworkUtils.isNetworkAvailable(this.fragment.context)) {
                this.fragment.loadComments(20);
            } else {
                Toast.makeText(this.fragment.context, R.string.toast_network_unconnect_mode, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
