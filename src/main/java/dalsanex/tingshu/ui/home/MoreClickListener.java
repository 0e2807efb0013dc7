/*
 * Toggles a topic group between six books and all of its books by writing the host's
 * selectedIndex, then redraws the list through its adapter.
 */
package dalsanex.tingshu.ui.home;

import android.view.View;
import android.widget.TextView;

import dalsanex.tingshutov.R;

final class MoreClickListener implements View.OnClickListener {
    final TopicGroupAdapter adapter;

    MoreClickListener(TopicGroupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        TextView textView = (TextView) view;
        // The group position from the tag is shifted by one so that group 0 still gives a positive
        // value: tag 2 expands with 3 and collapses with -3, which matches no group.
        int position = Integer.parseInt(textView.getTag().toString()) + 1;
        if (textView.getText().equals(adapter.host.resources.getString(R.string.more_loading))) {
            HomeTopicFragment.instanceCounter = position;
        } else {
            adapter.host.listView.postDelayed(new ScrollToPositionRunnable(this), 1L);
            position = 0 - position;
        }
        adapter.host.selectedIndex = position;
        ((TopicGroupAdapter) adapter.host.listView.getTag()).notifyDataSetChanged();
    }
}
