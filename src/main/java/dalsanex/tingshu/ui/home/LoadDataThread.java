/*
 * Sets loadState to 1, runs TopicFragment.loadTopics off the UI thread, then posts
 * UpdateViewRunnable to the UI thread to show the result.
 */
package dalsanex.tingshu.ui.home;

import android.app.Activity;

/**
 * 获取数据的线程
 */
final class LoadDataThread extends Thread {
    final TopicFragment fragment;

    LoadDataThread(TopicFragment topicfragment) {
        super();
        fragment = topicfragment;
    }

    @Override
    public void run() {
        fragment.loadState = 1;
        TopicFragment.loadTopics(fragment);
        ((Activity) fragment.context).runOnUiThread(new UpdateViewRunnable(this));
    }
}
