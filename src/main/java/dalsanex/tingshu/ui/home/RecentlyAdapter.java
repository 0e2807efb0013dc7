/*
 * Shows recently played books. Each row is read from the owning RecentlyFragment's items, a list
 * of maps, not from the data given to SimpleAdapter. A row shows the map's "author" value as the
 * name and an update badge when "updatestatus" is 1. It also shows a summary line built from
 * "sum", "listpos" and "playpos".
 */
package dalsanex.tingshu.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import dalsanex.tingshu.mediaplay.MediaPlaybackHelper;
import dalsanex.tingshutov.R;

import java.util.List;
import java.util.Map;

/**
 * 最近在播 - Adapter
 */
final class RecentlyAdapter extends SimpleAdapter {
	
	final RecentlyFragment owner;

    public RecentlyAdapter(RecentlyFragment _owner,  Context context, List<? extends Map<String, ?>> data, String[] from, int[] to) {
		super(context, data, R.layout.home_recently_item, from, to);
		owner = _owner;
	}
	
	/**
	 * The count follows owner.items, so changes to that list appear after notifyDataSetChanged.
	 */
	@Override
	public final int getCount() {
		return owner.items.size();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		
		RecentlyViewHolder holder;
		if(convertView == null){
			holder = new RecentlyViewHolder();
			
			convertView = ((LayoutInflater)owner.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.home_recently_item, null);
			holder.bookName = (TextView) convertView.findViewById(R.id.book_name);   
			holder.updateStatus = (TextView) convertView.findViewById(R.id.recently_update_status);
			holder.info = (TextView) convertView.findViewById(R.id.recent_info);
			
			convertView.setTag(holder);
		}else{
			holder = (RecentlyViewHolder) convertView.getTag();
		}

		// An empty list, or a position past the end of items, returns the row unfilled.
		if(owner.items == null || owner.items.size() == 0 || position >= owner.items.size()){
			return convertView;
		}

		holder.bookName.setText((String)((Map)owner.items.get(position)).get("author"));

        // The updatestatus, sum, listpos and playpos values must be Integers, because a missing
        // value fails when it is unboxed.
        int updateStatus = (Integer)((Map)owner.items.get(position)).get("updatestatus");
		if (updateStatus == 1) {
		    holder.updateStatus.setVisibility(View.VISIBLE);
		} else {
		    holder.updateStatus.setVisibility(View.GONE);
		}

        int sum = (Integer)((Map)owner.items.get(position)).get("sum");
        String unit = owner.getString(R.string.dir_ji);
        // Example with sum 20 and listpos 3: the total label, "20", the unit, a space, the
        // position label, "3", the unit, then playpos formatted by
        // MediaPlaybackHelper.formatDuration.
        holder.info.setText(owner.getString(R.string.dir_sum) + 
				sum + unit + " " +
				owner.getString(R.string.read_pos) + (Integer)((Map)owner.items.get(position)).get("listpos") + unit + 
				MediaPlaybackHelper.formatDuration(owner.context, (Integer)((Map)owner.items.get(position)).get("playpos")));
        
        
        convertView.setBackgroundResource((position % 2 == 0) ? R.drawable.online_category_listview_item_bg_selector_two
				: R.drawable.online_category_listview_item_bg_selector_one);
        
        return convertView;
	}
}
