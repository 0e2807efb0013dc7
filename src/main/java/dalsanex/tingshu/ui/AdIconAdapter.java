/*
 * Binds ad rows (name, description, icon) to the ad_icon_item layout for the ad list screen. Rows
 * are read straight from the screen's items list, not from the data passed to the constructor.
 * Count and content therefore follow that shared list as the icon loader writes cached icon paths
 * into it and notifies the adapter.
 */
package dalsanex.tingshu.ui;

import android.util.Log;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import dalsanex.tingshutov.R;

import dalsanex.tingshu.utils.Logger;

import java.util.List;
import java.util.Map;

final class AdIconAdapter extends SimpleAdapter
{

	final ReComment comment;

	public AdIconAdapter(ReComment recomment, Context context, List<? extends Map<String, ?>> data, String[] from,
			int[] to)
	{
		super(context, data, R.layout.ad_icon_item, from, to);

		this.comment = recomment;
	}

	/**
	 * Reports the size of the shared items list, so rows added there appear once the adapter is
	 * notified.
	 */
	public final int getCount()
	{
		return this.comment.items.size();
	}

	@SuppressWarnings("unchecked")
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		// A recycled row view is reused; otherwise a new one is inflated with no parent, and the
		// three child views are then looked up on whichever view is used.
		if (view == null)

			view = ((LayoutInflater) this.comment.getSystemService("layout_inflater")).inflate(
					R.layout.ad_icon_item, null);

		ImageView iconView = (ImageView) view.findViewById(R.id.ad_icon);

		TextView nameView = (TextView) view.findViewById(R.id.ad_name);

		TextView desView = (TextView) view.findViewById(R.id.ad_des);

		nameView.setText((CharSequence) ((Map<String, String>) this.comment.items.get(position)).get("ad_name"));

		desView.setText((CharSequence) ((Map<String, String>) this.comment.items.get(position)).get("ad_des"));

		String des = ((Map<String, String>) this.comment.items.get(position)).get("ad_icon_url");

		// The image view is cleared first, so a null or empty ad_icon_url leaves it empty. An icon path that fails to
		// load is logged and the row is still returned.
		iconView.setImageDrawable(null);
		if ((des != null) && (!des.equals("")))
			try
			{
				iconView.setImageURI(Uri.parse(des));
			}
			catch (Exception e)
			{
				Logger.logWithTag(Log.ERROR, null,
						new StringBuilder(String.valueOf(des)).append("not exit ! ").append("\n")
								.append(Logger.stackTraceToString(e)).toString());
			}

		// The selector background is set on every call, recycled rows included.
		view.setBackgroundResource(R.drawable.listview_item_bg_selector);

		return view;
	}
}
