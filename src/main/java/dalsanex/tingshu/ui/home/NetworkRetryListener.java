package dalsanex.tingshu.ui.home;

import android.view.View;
import android.widget.Toast;

import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

final class NetworkRetryListener implements View.OnClickListener {
    final BannerFragment fragment;

    NetworkRetryListener(BannerFragment bannerFragment) {
        this.fragment = bannerFragment;
    }

    /**
     * Retries loading the banner page only when a network is connected, and shows the offline
     * toast otherwise. Does nothing without a context.
     */
    public final void onClick(View v) {
        if (this.fragment.context != null) {
            if (NetworkUtils.isNetworkAvailable(this.fragment.context)) {
                this.fragment.loadPage(20);
            } else {
                Toast.makeText(this.fragment.context, R.string.toast_network_unconnect_mode, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
