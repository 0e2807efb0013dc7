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

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder localViewHolder = null;
		if (convertView == null) {
			localViewHolder = new ViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.share_sdk_grid_item, null);

			localViewHolder.logo = ((MyImageView) convertView
					.findViewById(R.id.iv_logo));
			localViewHolder.logoHover = ((MyImageView) convertView
					.findViewById(R.id.iv_logo_hover));
			localViewHolder.title = ((TextView) convertView
					.findViewById(R.id.tv_item));
			convertView.setTag(localViewHolder);
		} else {
			localViewHolder = (ViewHolder) convertView.getTag();
		}
		ShareItem localPlatformData = (ShareItem) items.get(position);
		localViewHolder.logo.setImageResource(localPlatformData.getIconRes());
		localViewHolder.title.setText(localPlatformData.getTitle());
		localViewHolder.position = position;
		localViewHolder.clickListener = clickListener;
		convertView.setOnTouchListener(new TouchHighlightListener(this));

		return convertView;
	}
}
