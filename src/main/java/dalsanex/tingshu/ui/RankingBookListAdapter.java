/*
 * List adapter for the ranking screen. It draws each book from the activity's items list rather
 * than from the data handed to the superclass. A row shows the book's name, section count,
 * announcer and play count, each after a label string. Recycled rows keep their four text views in
 * a RankingBookListViewHolder stored as the view tag.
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

final class RankingBookListAdapter extends SimpleAdapter {
    	
	final RankingBookListActivity activity;
	
	public RankingBookListAdapter(
		final RankingBookListActivity activity, 
		final Context context,
		final List<? extends Map<String, ?>> data, 
		final String[] from,
		final int[] to) {

		super(context, data, R.layout.book_item, from, to);
		this.activity = activity;
		
	}
		
	/**
	 * The row count follows activity.items, which the load thread fills before the adapter is
	 * attached.
	 */
	@Override
	public final int getCount() {
			
		return this.activity.items.size();
		
	}

	@Override
	public final View getView(
		int position, 
		View view, 
		ViewGroup parent) {

		RankingBookListViewHolder holder;
		View v;
		LayoutInflater inflater;
		
		// A row is inflated only when no recycled view is given; later reuse reads the cached
		// holder.
		if ( view == null ) {
			
			holder = new RankingBookListViewHolder();
			
			inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.book_item, null);
			
			holder.nameView = (TextView) v.findViewById(R.id.dir_name);
			holder.sectionsView = (TextView) v.findViewById(R.id.dir_count);
			holder.announcerView = (TextView) v.findViewById(R.id.book_announcer);
			holder.hotView = (TextView) v.findViewById(R.id.book_hot);
			
			v.setTag(holder);
			
		} else {
			holder = (RankingBookListViewHolder) view.getTag();
			v = view;
		}
		
		// With no items, the row is returned unfilled.
		if ( this.activity.items == null || this.activity.items.size() == 0 ) {
			
			return v;
		}
		
		// Skips filling for positions past the end of the list.
		if ( position < this.activity.items.size() ) {
			
			holder.nameView.setText((String) this.activity.items.get(position).get("name"));
			holder.sectionsView.setVisibility(View.VISIBLE);
			// "sections" must hold an Integer; a value of 12 shows the sections label followed
			// directly by "12".
			holder.sectionsView.setText(
					new StringBuilder(this.activity.getString(R.string.book_sections_nospace))
						.append((Integer) this.activity.items.get(position).get("sections"))
						.toString()
					);
			holder.announcerView.setText(
					new StringBuilder(this.activity.getString(R.string.book_announcer_nospace))
						.append((String) this.activity.items.get(position).get("announcer"))
						.toString()
					);
			// "hot" must hold a Long; a value of 3050 shows the play label followed by "3050".
			holder.hotView.setText(
					new StringBuilder(this.activity.getString(R.string.book_play_nospace))
						.append(String.valueOf((Long) this.activity.items.get(position).get("hot")))
						.toString()
					);
			
			// Even positions use the "two" selector and odd positions the "one" selector,
			// alternating row shading.
			v.setBackgroundResource(position % 2 == 0 ? R.drawable.online_category_listview_item_bg_selector_two : R.drawable.online_category_listview_item_bg_selector_one);
			
		}
		
		return v;
		
	}
	
}
