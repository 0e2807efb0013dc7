/*
 * Runs the host's ad gallery timer only while the list is at its top and the host is marked
 * visible, and cancels it on any scroll callback that finds otherwise.
 */
package dalsanex.tingshu.ui.home;

import android.widget.AbsListView;

final class ListScrollListener implements AbsListView.OnScrollListener {
    final HomeTopicFragment host;

    private ListScrollListener(HomeTopicFragment host) {
        this.host = host;
    }

    ListScrollListener(HomeTopicFragment host, byte marker) {
        this(host);
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem == 0 && host.isVisible) {
            host.adGallery.setTimerStart();
        } else {
            host.adGallery.setTimerCancel();
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
