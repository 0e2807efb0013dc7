/*
 * List adapter for the downloaded-resources screen. It draws rows from the owning screen's
 * downloadedItems list, not from the data passed to the superclass. Each row shows the entry's
 * "author" value and a download label with its "count". Recycled rows keep their text views in a
 * HomeMyResourceViewHolder stored as the view tag.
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

final class HomeMyResourceAdapter extends SimpleAdapter {
	
	final HomeMyResource homeMyResource;
	
	public HomeMyResourceAdapter(
			final HomeMyResource homeMyResource, 
			final Context context, 
			final List<? extends Map<String, ?>> data, 
			final String[] from,
			final int[] to) {
		
		super(context, data, R.layout.home_myresource_item, from, to);
		
		this.homeMyResource = homeMyResource;
		
	}
    	
	/**
	 * The row count follows downloadedItems, which HomeMyResourceRefreshTask replaces on every
	 * refresh.
	 */
	@Override
	public final int getCount() {
				
		return this.homeMyResource.downloadedItems.size();
		
	}

	@Override
	public final View getView(
			final int position, 
			final View convertView, 
			final ViewGroup parent) {
		
		HomeMyResourceViewHolder holder;
		View v;
		LayoutInflater inflater;
		
		// A row is inflated only when no recycled view is offered. Its two text views are cached
		// in a holder so reused rows skip findViewById.
		if ( convertView == null ) {
			
			holder = new HomeMyResourceViewHolder();
			
			inflater = (LayoutInflater) this.homeMyResource.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.home_myresource_item, null);
			
			holder.nameView = (TextView) v.findViewById(R.id.myresource_name);
			holder.amountView = (TextView) v.findViewById(R.id.myresource_amount);
			
			v.setTag(holder);
			
		} else {
			
			holder = (HomeMyResourceViewHolder) convertView.getTag();
			v = convertView;
		}
		
		// With no items, the row is returned without being filled in.
		if ( this.homeMyResource.downloadedItems == null || this.homeMyResource.downloadedItems.size() == 0 ) {
			
			return v;
			
		}
		
		// Skips filling for a position past the end of the list, which can happen if the list
		// shrinks between getCount and this call.
		if ( position < this.homeMyResource.downloadedItems.size() ) {
			
			holder.nameView.setText((String) this.homeMyResource.downloadedItems.get(position).get("author"));
			// A count of 3 gives the download label followed by " [3]".
			holder.amountView.setText(
					new StringBuilder(this.homeMyResource.getString(R.string.download))
						.append(" [")
						.append(this.homeMyResource.downloadedItems.get(position).get("count"))
						.append("]")
						.toString()
					);
			
			// Even positions (0, 2, ...) use the "two" selector and odd positions the "one"
			// selector, so rows alternate in shading.
			v.setBackgroundResource(position % 2 == 0 ? R.drawable.online_category_listview_item_bg_selector_two : R.drawable.online_category_listview_item_bg_selector_one);
			
		}

		return v;
		
	}
	
}
