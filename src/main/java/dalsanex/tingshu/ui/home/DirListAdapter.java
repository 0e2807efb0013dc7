/*
 * Binds DirListFragment's items to list rows. Count and row data are read from the fragment's
 * items field on each call, so the new list that LoadDirThread assigns there is shown after
 * notifyDataSetChanged, even though the constructor received the earlier list.
 */
package dalsanex.tingshu.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import dalsanex.tingshutov.R;

import java.util.List;
import java.util.Map;

/**
 * 目录列表适配器
 *
 */
final class DirListAdapter extends SimpleAdapter {
	final DirListFragment owner;
	public DirListAdapter(DirListFragment fragment, Context ctx, List<? extends Map<String, ?>> data,
			String[] from, int[] to) {
		super(ctx, data, R.layout.dir_item, from, to);
		this.owner = fragment;
	}

	@Override
	public int getCount() {
		return owner.items.size();
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DirViewHolder holder;
		// The holder caches the row's views as the view's tag, and recycled rows reuse it.
		if (convertView == null) {
			holder = new DirViewHolder();
			convertView = ((LayoutInflater) this.owner.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.book_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.dir_name);
			holder.count = (TextView) convertView.findViewById(R.id.dir_count);// 目录的多少
			holder.announcer = (TextView) convertView.findViewById(R.id.book_announcer);
			holder.hot = (TextView) convertView.findViewById(R.id.book_hot);
			holder.arrow = (ImageView) convertView.findViewById(R.id.jiantou);
			convertView.setTag(holder);
		} else {
			holder = (DirViewHolder) convertView.getTag();
		}
		// Positions beyond the list are returned without binding rather than read.
		if (this.owner.items != null && this.owner.items.size() != 0 && position < this.owner.items.size()) {
			holder.title.setText((String) this.owner.items.get(position).get("name"));
			holder.count .setVisibility(View.VISIBLE);
			holder.count.setText(this.owner.getString(R.string.book_sections_nospace) + ((Integer) this.owner.items
					.get(position).get("sections")));
			holder.announcer.setText(this.owner.getString(R.string.book_announcer_nospace)
					+ ((String) this.owner.items.get(position).get("announcer")));
			// dirType 1 shows the "updateTime" string as a last-update line; any other dirType
			// shows the "hot" value, which must be a Long, as a play count.
			if(this.owner.dirType== 1){
				holder.hot.setText(this.owner.getString(R.string.book_last_update) + ((String) this.owner.items
						.get(position).get("updateTime")));
			}
			else{
				holder.hot.setText(this.owner.getString(R.string.book_play_nospace)
						+ ((Long) this.owner.items.get(position).get("hot")));
			}
			holder.arrow.setVisibility(View.GONE);
			// Even positions use selector two and odd ones selector one, so rows alternate
			// starting with two at position 0.
			convertView.setBackgroundResource(position % 2 == 0 ? R.drawable.online_category_listview_item_bg_selector_two : R.drawable.online_category_listview_item_bg_selector_one); 
		}
		return convertView;
	}
}
