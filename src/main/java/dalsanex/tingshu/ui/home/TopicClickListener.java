/*
 * Serves as the view holder of one topic list row, keeping its layout, cover, title and
 * description views. A click opens TopicBookListActivity for the listTopics record at position,
 * with the record id as "topicId", its title and sort 0. TopicListAdapter rewrites position on
 * every bind, so a recycled row opens the record it now shows.
 */
package dalsanex.tingshu.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dalsanex.tingshu.model.BookRecord;
import dalsanex.tingshu.ui.TopicBookListActivity;

/**
 * 点击列表条目监听器
 */
final class TopicClickListener implements View.OnClickListener {
    /**
     * Index into fragment.listTopics; also picks the row background in ItemTouchListener.
     */
    int position;
    LinearLayout itemLayout;
    ImageView coverView;
    TextView titleView;
    TextView descView;
    final TopicFragment fragment;

    private TopicClickListener(TopicFragment topicfragment) {
        super();
        fragment = topicfragment;
    }

    @Override
    public void onClick(View view) {
        BookRecord record = (BookRecord) fragment.listTopics.get(position);
        long id = record.getRecordId();
        Intent intent = new Intent();
        intent.setClass(fragment.context, TopicBookListActivity.class);
        intent.putExtra("topicId", id);
        intent.putExtra("title", record.getTitle());
        intent.putExtra("sort", 0);
        fragment.startActivity(intent);
    }

    TopicClickListener(TopicFragment topicfragment, byte byte0) {
        this(topicfragment);
    }
}
