/*
 * Supplies grid cells for a share menu, one per ShareItem in the given list, each showing the
 * item's icon and title. Cells are recycled, with a ViewHolder kept in the view's tag. A
 * TouchHighlightListener on each cell shows the hover image while pressed. On release it calls the
 * shared click listener with a throwaway View tagged with the cell's position.
 */
package dalsanex.tingshu.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import dalsanex.tingshu.model.ShareItem;
import dalsanex.tingshu.view.MyImageView;
import dalsanex.tingshutov.R;

import java.util.List;

public final class ShareGridAdapter extends BaseAdapter {
	Context context;
	private View.OnClickListener clickListener;

	/**
	 * Used as passed in; every element must be a ShareItem because getView casts it.
	 */
	private List items;

	public ShareGridAdapter(Context context, List dataList,
			View.OnClickListener clickListener) {
		this.context = context;
		items = dataList;
		this.clickListener = clickListener;
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * The position doubles as the id.
	 */
	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.share_sdk_grid_item, null);

			// The child lookups run only when a new cell is inflated; recycled cells reuse them
			// from the holder.
			holder.logo = ((MyImageView) convertView
					.findViewById(R.id.iv_logo));
			holder.logoHover = ((MyImageView) convertView
					.findViewById(R.id.iv_logo_hover));
			holder.title = ((TextView) convertView
					.findViewById(R.id.tv_item));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ShareItem item = (ShareItem) items.get(position);
		holder.logo.setImageResource(item.getIconRes());
		holder.title.setText(item.getTitle());
		// Position and listener are refreshed on every bind because a recycled cell may now show
		// another item, and the touch listener reads them from the tag.
		holder.position = position;
		holder.clickListener = clickListener;
		convertView.setOnTouchListener(new TouchHighlightListener(this));

		return convertView;
	}
}
