/*
 * Runs on the UI thread after HeaderRefreshThread fetches comments, updating
 * BookCommentsFragment's views. It hides the progress indicators, then, if there are no comments,
 * shows a network toast with the empty view or the empty-comments text. It refreshes the adapter
 * if one exists and finally either removes the list footer or shows the all-comments line.
 */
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
        // The integer visibilities are the standard View constants: 8 is GONE and 0 is VISIBLE.
        loadThread.fragment.footerProgressBar.setVisibility(8);
        loadThread.fragment.progressView.setVisibility(8);
        if (loadThread.fragment.comments == null || loadThread.fragment.comments.size() == 0) {
            // Without a network the toast explains the problem, the empty text and its layout are
            // hidden and emptyView is shown; with a network the empty-comments message is shown
            // instead.
            if (!NetworkUtils.isNetworkAvailable(loadThread.fragment.context)) {
                Toast.makeText(loadThread.fragment.context, R.string.toast_network_unconnect, Toast.LENGTH_SHORT).show();
                loadThread.fragment.emptyReason.setVisibility(8);
                loadThread.fragment.emptyLayout.setVisibility(8);
                loadThread.fragment.emptyView.setVisibility(0);
            } else {
                loadThread.fragment.emptyReason.setVisibility(0);
                loadThread.fragment.emptyLayout.setVisibility(0);
                loadThread.fragment.emptyReason.setText(R.string.book_comments_empty);
            }
        }
        // The adapter may not exist yet, so the refresh is skipped then.
        if (loadThread.fragment.adapter != null)
            loadThread.fragment.adapter.notifyDataSetChanged();
        if (loadThread.fragment.comments != null) {
            // dataLoaded or fewer than 20 items removes the footer, e.g. 12 items. Otherwise the
            // load-more view is shown.
            if (loadThread.fragment.dataLoaded || loadThread.fragment.comments.size() < 20) {
                loadThread.fragment.listView.removeFooterView(loadThread.fragment.footerView);
            } else {
                loadThread.fragment.allCommentsLine.setVisibility(0);
            }
        }
    }
}
