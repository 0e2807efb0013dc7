/*
 * Runs on the UI thread after LoadDataThread and settles loadState at 2 or 3. On failure it shows
 * the empty view with a reason; on success it builds the header, sets the list adapter, starts
 * rotation when there is more than one banner, and installs the scroll listener last.
 */
package dalsanex.tingshu.ui.home;

import android.view.View;

import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

/**
 * 通知主线程更新视图的Runnable
 */
final class UpdateViewRunnable implements Runnable {
    final LoadDataThread loadThread;

    UpdateViewRunnable(LoadDataThread loadthread) {
        super();
        loadThread = loadthread;
    }

    @Override
    public void run() {
        loadThread.fragment.progressView.setVisibility(View.GONE);
        // Both topics and banners must be non-empty; 10 topics with no banners still counts as a
        // failure, so the next startAutoScroll loads again.
        if (loadThread.fragment.allTopics == null || loadThread.fragment.allTopics.size() <= 0
                || loadThread.fragment.banners == null || loadThread.fragment.banners.size() <= 0) {
            loadThread.fragment.loadState = 3;
            loadThread.fragment.emptyView.setVisibility(View.VISIBLE);
            // The reason shown depends on the network: connected means the server data failed,
            // otherwise the network is reported as unconnected.
            if (NetworkUtils.isNetworkAvailable(loadThread.fragment.context)) {
                loadThread.fragment.emptyReasonText.setText(R.string.toast_get_data_failed);
            } else {
                loadThread.fragment.emptyReasonText.setText(R.string.toast_network_unconnect);
            }
        } else {
            loadThread.fragment.loadState = 2;
            loadThread.fragment.emptyView.setVisibility(View.GONE);
            // setupBanner must come before setAdapter, since it adds the list header.
            loadThread.fragment.setupBanner();
            loadThread.fragment.listView.setAdapter(new TopicListAdapter(loadThread.fragment,
                    loadThread.fragment.context));

            // A single banner is never rotated, e.g. one banner leaves the timer off.
            if (loadThread.fragment.banners != null && loadThread.fragment.banners.size() > 1) {
                loadThread.fragment.adGallery.setTimerStart();
            }
            // Installed last, once adGallery exists, since the listener uses it on every scroll.
            loadThread.fragment.listView.setOnScrollListener(new TopicListScrollListener(
                    loadThread.fragment, (byte) 0));
        }
    }
}
