/*
 * Binds the comments held by a BookCommentsFragment to rows of the book_comments_item layout,
 * reusing recycled rows through CommentViewHolder. The count and row data are read from the
 * fragment's comments field on every call rather than from the list given to the constructor, so a
 * list the fragment swaps in appears on the next notifyDataSetChanged. Each row is a map keyed
 * "name", "date", "content", "phone_type" and "star".
 */
package dalsanex.tingshu.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import dalsanex.tingshutov.R;

import java.util.List;
import java.util.Map;

/**
 * 书评适配器
 */
final class CommentAdapter extends SimpleAdapter {
	final BookCommentsFragment owner;
	public CommentAdapter(BookCommentsFragment fragment, Context context, List<? extends Map<String, ?>> data,
			String[] from, int[] to) {
		super(context, data, R.layout.book_comments_item, from, to);
		owner = fragment;
	}

	@Override
	public int getCount() {
		return this.owner.comments.size();
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;

		// The holder is built once per inflated row and kept as the view's tag, so recycled rows
		// skip the findViewById lookups.
		if (convertView == null) {
			holder = new CommentViewHolder();
			convertView = ((LayoutInflater) this.owner.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.book_comments_item, null);
			holder.nickName = (TextView) convertView.findViewById(R.id.user_nick_name);
			holder.date = (TextView) convertView.findViewById(R.id.comments_date);
			holder.content = (TextView) convertView.findViewById(R.id.comments_content);
			holder.phoneType = (TextView) convertView.findViewById(R.id.comments_phone_type);
			holder.star = (RatingBar) convertView.findViewById(R.id.comments_star);
			holder.detailLayout = (RelativeLayout) convertView.findViewById(R.id.layout_comments_detail);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		// The guard keeps a position past the end of the list from being read; such a row is
		// returned unbound.
		if (this.owner.comments != null && this.owner.comments.size() != 0 && position < this.owner.comments.size()) {
			// Even positions get the green background and text colours and odd ones the blue, so
			// rows alternate: position 0 green, 1 blue, 2 green.
			if (position % 2 == 0) {
				holder.detailLayout.setBackgroundResource(R.drawable.comments_detail_bg_green);
				holder.content.setTextColor(this.owner.getResources().getColor(R.color.comments_content_color_for_green_bg));
				holder.date.setTextColor(this.owner.getResources().getColor(R.color.comments_date_color_for_green_bg));
			} else {
				holder.detailLayout.setBackgroundResource(R.drawable.comments_detail_bg_blue);
				holder.content.setTextColor(this.owner.getResources().getColor(R.color.comments_content_color_for_blue_bg));
				holder.date.setTextColor(this.owner.getResources().getColor(R.color.comments_date_color_for_blue_bg));
			}
			String phoneType = (String) ((Map<String, Object>) this.owner.comments.get(position)).get("phone_type");
			holder.nickName.setText((String) ((Map<String, Object>) this.owner.comments.get(position)).get("name"));
			holder.date.setText((String) ((Map<String, Object>) this.owner.comments.get(position)).get("date"));
			holder.content.setText((String) ((Map<String, Object>) this.owner.comments.get(position)).get("content"));
			// The "star" value is unboxed as an Integer, so the map must hold an Integer under
			// that key.
			holder.star.setRating(((Integer) ((Map<String, Object>) this.owner.comments.get(position)).get("star")).intValue());
			// The device line shows only for a phone type that is non-empty and not the literal
			// text "null"; otherwise it is hidden, so a recycled row does not keep an older value
			// visible.
			if (phoneType != null && !"".equals(phoneType) && !"null".equals(phoneType)) {
				holder.phoneType.setText(this.owner.getString(R.string.book_comments_from) + (String) ((Map<String, Object>) this.owner.comments
						.get(position)).get("phone_type"));
				holder.phoneType.setVisibility(View.VISIBLE);
			} else {
				holder.phoneType.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
}
