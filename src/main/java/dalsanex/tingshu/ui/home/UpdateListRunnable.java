package dalsanex.tingshu.ui.home;

import android.widget.Toast;

import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

final class UpdateListRunnable implements Runnable {
    final HeaderRefreshThread loadThread;

    UpdateListRunnable(HeaderRefreshThread headerrefreshthread) {
        super();
        loadThread = headerrefreshthread;
    }

    @Override
    public void run() {
        // Runs on the UI thread after HeaderRefreshThread. The values 8 and 0 are View.GONE and
        // View.VISIBLE.
        loadThread.fragment.loadingView.setVisibility(8);
        // With no items: offline shows a toast and the empty view; online shows the empty-reason
        // text.
        if (loadThread.fragment.items == null || loadThread.fragment.items.size() == 0) {
            if (!NetworkUtils.isNetworkAvailable(loadThread.fragment.activity)) {
                Toast.makeText(loadThread.fragment.activity, R.string.toast_network_unconnect, 0).show();
                loadThread.fragment.emptyReasonText.setVisibility(8);
                loadThread.fragment.progressView.setVisibility(8);
                loadThread.fragment.emptyView.setVisibility(0);
            } else {
                loadThread.fragment.emptyReasonText.setVisibility(0);
                loadThread.fragment.progressView.setVisibility(0);
                loadThread.fragment.emptyReasonText.setText(R.string.book_comments_empty);
            }
        }
        if (loadThread.fragment.adapter != null)
            loadThread.fragment.adapter.notifyDataSetChanged();
        if (loadThread.fragment.items != null) {
            // loadedAll or fewer than 20 items removes the footer, e.g. 12 items. Otherwise the
            // load-more view is shown.
            if (loadThread.fragment.loadedAll || loadThread.fragment.items.size() < 20) {
                loadThread.fragment.listView.removeFooterView(loadThread.fragment.footerView);
            } else {
                loadThread.fragment.loadMoreView.setVisibility(0);
            }
        }
    }
}
