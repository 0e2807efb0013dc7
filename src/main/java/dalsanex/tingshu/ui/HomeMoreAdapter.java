/*
 * Builds the rows of HomeMore's menu from two parallel arrays: menuTitles holds string resource
 * ids and menuIcons holds drawable ids. The row count is menuTitles.length, and position indexes
 * both arrays, so menuIcons needs at least as many entries. HomeMoreItemClickListener maps the
 * same positions to screens.
 */
package dalsanex.tingshu.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import dalsanex.tingshutov.R;

import java.util.List;

final class HomeMoreAdapter extends SimpleAdapter {
	private final HomeMore moreActivity;
	
	public HomeMoreAdapter(HomeMore moreActivity, Context context,
			List data, String[] from, int[] to) {
		super(context, data, R.layout.more_item, from, to);
		this.moreActivity = moreActivity;
	}

	public final int getCount() {
		return this.moreActivity.menuTitles.length;
	}

	/**
	 * A recycled row is reused as it is, but its image and text are set again on every call.
	 */
	public final View getView(int position, View row, ViewGroup parent) {
		if (row == null) {
			row = ((LayoutInflater) this.moreActivity.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.more_item, null);
		}

		ImageView iv = (ImageView) row.findViewById(R.id.more_item_image);
    iv.setImageResource(this.moreActivity.menuIcons[position]);
    TextView tv = (TextView) row.findViewById(R.id.more_item_text);
    tv.setText(this.moreActivity.getString(this.moreActivity.menuTitles[position]));
		
		row.setBackgroundResource(R.drawable.listview_item_bg_selector);
		return row;
	}
}
