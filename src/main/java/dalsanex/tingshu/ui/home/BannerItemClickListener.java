/*
 * Forwards a click on a banner gallery item to TopicFragment.handleBannerClick, shifting the
 * gallery position down by one to get the banner index.
 */
package dalsanex.tingshu.ui.home;

import android.view.View;
import android.widget.AdapterView;

/**
 * Banner上监听器
 */
final class BannerItemClickListener implements AdapterView.OnItemClickListener {
    final TopicFragment fragment;

    /**
     * The byte-taking constructor below ignores its argument and only gives package code a way to
     * reach this private constructor.
     */
    private BannerItemClickListener(TopicFragment topicfragment) {
        super();
        fragment = topicfragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Gallery position 1 becomes banner 0, and position 0 becomes -1, which handleBannerClick
        // maps to the last banner.
        TopicFragment.handleBannerClick(fragment, position - 1);
    }

    BannerItemClickListener(TopicFragment topicfragment, byte byte0) {
        this(topicfragment);
    }
}
