/*
 * Builds the home topic list, where each row shows a group's title, a grid of its books and a more
 * toggle. A row is expanded when host.selectedIndex equals its position plus one; it then shows
 * every book and the hide text, while the other rows cap their grid at six. MoreClickListener
 * changes selectedIndex and redraws the list through this adapter.
 */
package dalsanex.tingshu.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dalsanex.tingshu.model.PlaylistGroup;
import dalsanex.tingshu.view.MyGridView;
import dalsanex.tingshutov.R;

import java.util.List;

public final class TopicGroupAdapter extends BaseAdapter {
    final HomeTopicFragment host;
    private LayoutInflater inflater;

    public TopicGroupAdapter(HomeTopicFragment host, Context context) {
        super();
        this.host = host;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return host.topics.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder(this);
            convertView = inflater.inflate(R.layout.topic_list_listview_item, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.titleTextView);
            holder.gridView = (MyGridView) convertView.findViewById(R.id.gridview);
            holder.moreText = (TextView) convertView.findViewById(R.id.moreTextView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        List items = ((PlaylistGroup) host.topics.get(position)).getItems();
        // The toggle is shown (0 is VISIBLE) only for groups with more than six books and hidden
        // (8 is GONE) otherwise, including when the list is null.
        if (items != null && items.size() > 6) {
            holder.moreText.setVisibility(0);
        } else {
            holder.moreText.setVisibility(8);
        }

        // MoreClickListener reads this tag to learn which group it toggles.
        holder.moreText.setTag(Integer.valueOf(position));
        holder.moreText.setOnClickListener(new MoreClickListener(this));
        holder.titleText.setText(((PlaylistGroup) host.topics.get(position)).getName());

        int limit = 0;
        // For example, a selectedIndex of 3 expands row 2, while a negative or null value expands
        // no row.
        if (host.selectedIndex != null && host.selectedIndex > 0 && host.selectedIndex - 1 == position) {
            holder.moreText.setText(R.string.more_hide);
        } else {
            holder.moreText.setText(R.string.more_loading);
            limit = 6;
        }

        // Each bind makes a fresh grid adapter, with a limit of 0 for the expanded row and 6 for
        // all others.
        holder.gridView.setAdapter(new TopicBookAdapter(host, host.context, items, limit, position));
        holder.gridView.setTag(Integer.valueOf(position));
        return convertView;
    }
}
