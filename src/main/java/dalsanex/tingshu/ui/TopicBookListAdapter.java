/*
 * Draws a topic's book rows from the activity's bookList, reusing inflated book_item rows through
 * BookItemViewHolder tags. Each row shows the name, section count, announcer and play count, each
 * after its label string. Rows alternate between two background selectors.
 */
package dalsanex.tingshu.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import dalsanex.tingshutov.R;

import java.util.List;
import java.util.Map;

final class TopicBookListAdapter extends SimpleAdapter {
	final TopicBookListActivity activity;

	public TopicBookListAdapter(
			TopicBookListActivity topicbooklistactivity, Context context, List list, String as[], int ai[]) {
		super(context, list, R.layout.book_item, as, ai);
		activity = topicbooklistactivity;
	}

	@Override
	public final int getCount() {
		// bookList must be non-null whenever the list asks for its count.
		return activity.bookList.size();
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		BookItemViewHolder viewholder;
		if (view == null) {
			viewholder = new BookItemViewHolder((byte) 0);
			view = ((LayoutInflater) activity
					.getSystemService("layout_inflater"))
					.inflate(R.layout.book_item, null);
			viewholder.dirNameText = (TextView) view.findViewById(R.id.dir_name);
			viewholder.dirCountText = (TextView) view.findViewById(R.id.dir_count);
			viewholder.announcerText = (TextView) view.findViewById(R.id.book_announcer);
			viewholder.hotText = (TextView) view.findViewById(R.id.book_hot);
			view.setTag(viewholder);
		} else {
			viewholder = (BookItemViewHolder) view.getTag();
		}
		// An empty list or an out-of-range position skips binding and leaves a reused row as it
		// was.
		if (activity.bookList != null && activity.bookList.size() != 0
				&& i < activity.bookList.size()) {
			viewholder.dirNameText.setText((String) ((Map) activity.bookList
					.get(i)).get("name"));
			// The count view is made visible on every bind, so a reused row always shows it.
			viewholder.dirCountText.setVisibility(View.VISIBLE);
			// In the map, sections must be an Integer and hot must be a Long, or the casts throw.
			// For example, sections 120 shows as the label followed by 120.
			viewholder.dirCountText.setText(activity.getString(R.string.book_sections_nospace)
					+ (Integer) ((Map) activity.bookList.get(i)).get("sections"));
			viewholder.announcerText.setText(activity.getString(R.string.book_announcer_nospace)
					+ (String) ((Map) activity.bookList.get(i)).get("announcer"));
			viewholder.hotText.setText(activity.getString(R.string.book_play_nospace)
					+ (Long) ((Map) activity.bookList.get(i)).get("hot"));
			// Even positions (0, 2, ...) take the second selector and odd positions take the
			// first, which gives a striped list.
			if (i % 2 == 0) {
				view.setBackgroundResource(R.drawable.online_category_listview_item_bg_selector_two);
			} else {
				view.setBackgroundResource(
						R.drawable.online_category_listview_item_bg_selector_one);
			}
		}
		return view;
	}
}
