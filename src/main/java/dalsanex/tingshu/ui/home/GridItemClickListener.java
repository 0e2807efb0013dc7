/*
 * Opens TopicBookListActivity for the gridTopics record at position, passing the record id as
 * "topicId", its title and a sort of 0. GridAdapter sets position each time it binds a cell.
 */
package dalsanex.tingshu.ui.home;

import android.content.Intent;
import android.view.View;

import dalsanex.tingshu.model.BookRecord;
import dalsanex.tingshu.ui.TopicBookListActivity;

/**
 * 点击grid item监听器
 */
final class GridItemClickListener implements View.OnClickListener {
    /**
     * Index into fragment.gridTopics, written by GridAdapter.getView before the listener is used.
     */
    int position;
    final TopicFragment fragment;

    private GridItemClickListener(TopicFragment topicfragment) {
        super();
        fragment = topicfragment;
    }

    @Override
    public void onClick(View view) {
        BookRecord record = (BookRecord) fragment.gridTopics.get(position);
        long id = record.getRecordId();
        Intent intent = new Intent();
        intent.setClass(fragment.context, TopicBookListActivity.class);
        intent.putExtra("topicId", id);
        intent.putExtra("title", record.getTitle());
        intent.putExtra("sort", 0);
        fragment.startActivity(intent);
    }

    GridItemClickListener(TopicFragment topicfragment, byte byte0) {
        this(topicfragment);
    }
}
