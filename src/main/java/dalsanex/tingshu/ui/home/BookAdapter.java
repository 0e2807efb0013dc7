/*
 * Favorites list adapter. Row count and row content come from fragment.favorites, not from the
 * data list passed to the SimpleAdapter constructor. Rows reuse recycled views through
 * BookViewHolder and alternate between two background selectors.
 */
package dalsanex.tingshu.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import dalsanex.tingshutov.R;

import java.util.List;
import java.util.Map;

/**
 * 收藏夹 - Adapter，行数与内容都取自 fragment.favorites
 */
final class BookAdapter extends SimpleAdapter {

	final FavoritesFragment fragment;

	public BookAdapter(FavoritesFragment fragment, Context context, List<? extends Map<String, ?>> data, String[] from, int[] to) {
		super(context, data, R.layout.home_favorites_item, from, to);
		this.fragment = fragment;
	}

	/**
	 * Reading the fragment's list directly means a notifyDataSetChanged after favorites changes is
	 * enough to resize the list.
	 */
	@Override
	public final int getCount() {
		return fragment.favorites.size();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		BookViewHolder holder;
		// A new row is inflated only when there is no recycled view. Its three TextViews are
		// looked up once and kept in the tag, so recycled rows skip findViewById.
		if (convertView == null) {
			holder = new BookViewHolder();
			convertView = ((LayoutInflater) fragment.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.home_favorites_item, null);
			holder.bookName = (TextView) convertView.findViewById(R.id.book_name);
			holder.updateStatus = (TextView) convertView.findViewById(R.id.favorites_update_status);
			holder.info = (TextView) convertView.findViewById(R.id.favorites_info);
			convertView.setTag(holder);
		} else {
			holder = (BookViewHolder) convertView.getTag();
		}

		// Returns the unfilled row if favorites shrank between getCount and this call, instead of
		// indexing past the end.
		if (position >= fragment.favorites.size()) {
			return convertView;
		}
		Map<String, Object> book = fragment.favorites.get(position);
		holder.bookName.setText((String) book.get("name"));
		// 有更新的书显示更新标记
		if ((Integer) book.get("updatestatus") == 1) {
			holder.updateStatus.setVisibility(View.VISIBLE);
		} else {
			holder.updateStatus.setVisibility(View.GONE);
		}
		// 演播者与总集数
		holder.info.setText(fragment.getString(R.string.book_announcer_nospace) + book.get("announcer") + "  "
				+ fragment.getString(R.string.dir_sum) + book.get("sections") + fragment.getString(R.string.dir_ji));

		// Even positions get selector_two and odd ones selector_one, so rows 0, 2, 4 share one
		// background.
		convertView.setBackgroundResource((position % 2 == 0) ? R.drawable.online_category_listview_item_bg_selector_two
				: R.drawable.online_category_listview_item_bg_selector_one);
		return convertView;
	}

	static final class BookViewHolder {
		TextView bookName;
		TextView updateStatus;
		TextView info;
	}
}
