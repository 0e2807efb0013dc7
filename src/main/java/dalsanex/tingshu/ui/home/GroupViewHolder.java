/*
 * Holds the title, book grid and more toggle of one topic group row, so recycled rows skip view
 * lookups.
 */
package dalsanex.tingshu.ui.home;

import android.widget.TextView;

import dalsanex.tingshu.view.MyGridView;

public final class GroupViewHolder {
    final TopicGroupAdapter host;
    public TextView titleText;
    public MyGridView gridView;
    public TextView moreText;

    public GroupViewHolder(TopicGroupAdapter host) {
        this.host = host;
    }
}
