/*
 * Runs the banner timer only while the header is in view: when item 0, the header, is the first
 * visible item and the fragment is visible, rotation restarts; otherwise it is cancelled. onScroll
 * fires on every scroll change, and adGallery must already exist, which setupBanner ensures before
 * UpdateViewRunnable installs this listener.
 */
package dalsanex.tingshu.ui.home;

import android.widget.AbsListView;

/**
 * 滑动监听器
 */
final class TopicListScrollListener implements AbsListView.OnScrollListener {
    final TopicFragment fragment;

    private TopicListScrollListener(TopicFragment topicfragment) {
        super();
        fragment = topicfragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem == 0 && fragment.isVisible) {
            fragment.adGallery.setTimerStart();
        } else {
            fragment.adGallery.setTimerCancel();
        }
    }

    TopicListScrollListener(TopicFragment topicfragment, byte byte0) {
        this(topicfragment);
    }
}
