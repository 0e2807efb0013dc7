/*
 * Reports a banner click through AdvertCache.reportClick with the banner id and 1, on its own
 * thread so the report does not block the click handler.
 */
package dalsanex.tingshu.ui.home;

import dalsanex.tingshu.data.AdvertCache;

/**
 * 点击广告后异步执行的线程
 */
final class PrefetchThread extends Thread {
    final TopicFragment fragment;
    private final String topicId;

    public PrefetchThread(TopicFragment topicfragment, String s) {
        super();
        fragment = topicfragment;
        topicId = s;
    }

    @Override
    public void run() {
        AdvertCache.reportClick(topicId, 1, fragment.context);
    }
}
