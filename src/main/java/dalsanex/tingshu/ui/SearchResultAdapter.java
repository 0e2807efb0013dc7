/*
 * Binds the search activity's items list to rows of the book_item layout. The row count and each
 * row's contents come from activity.items, not from the data list passed to the SimpleAdapter
 * constructor. Rows are recycled through a SearchResultViewHolder stored as the row view's tag.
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

final class SearchResultAdapter extends SimpleAdapter {
    final SearchActivity activity;

    /**
     * data, from and to go to SimpleAdapter, but getCount and getView below read activity.items
     * instead.
     */
    public SearchResultAdapter(SearchActivity activity, Context context,
                               List<? extends Map<String, ?>> data, String[] from, int[] to) {
        super(context, data, R.layout.book_item, from, to);
        this.activity = activity;
    }

    /**
     * 获取有效的条目数目
     */
    @Override
    public final int getCount() {
        // The count follows activity.items, so that list must be non-null and the same list that
        // getView reads.
        return activity.items.size();
    }

    /**
     * 获取每一个条目的样式以及填充内容
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SearchResultViewHolder holder;
        // A new row is inflated and its four text views are looked up once; the holder saved as
        // the tag lets recycled rows skip those lookups.
        if (convertView == null) {
            holder = new SearchResultViewHolder();
            convertView = ((LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.book_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.dir_name);
            holder.sections = (TextView) convertView
                    .findViewById(R.id.dir_count);
            holder.announcer = (TextView) convertView.findViewById(R.id.book_announcer);
            holder.hot = (TextView) convertView.findViewById(R.id.book_hot);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so no lookup is needed.
            holder = (SearchResultViewHolder) convertView.getTag();
        }

        // With a null or empty list, or a position past the end, the row is returned without new
        // data being bound.
        if (activity.items != null && activity.items.size() != 0) {
            if (position >= activity.items.size()) {
                return convertView;
            }

            CharSequence name = (CharSequence) activity.items.get(position)
                    .get("name");
            holder.name.setText(name);

            holder.sections.setVisibility(View.VISIBLE);
            // Each label is a string resource followed by the map value; for example, a sections
            // value of 12 gives the resource text followed by '12'.
            holder.sections.setText(activity.getString(R.string.book_sections_nospace)
                    + activity.items.get(position).get("sections"));

            holder.announcer.setText(activity.getString(R.string.book_announcer_nospace)
                    + activity.items.get(position).get("announcer"));

            holder.hot.setText(activity.getString(R.string.book_play_nospace)
                    + activity.items.get(position).get("hot"));

            // Background selectors alternate by position: position 0 uses selector_two, position 1
            // uses selector_one, position 2 uses selector_two again.
            convertView
                    .setBackgroundResource((position % 2 == 0) ? R.drawable.online_category_listview_item_bg_selector_two
                            : R.drawable.online_category_listview_item_bg_selector_one);
        }

        return convertView;
    }
}
