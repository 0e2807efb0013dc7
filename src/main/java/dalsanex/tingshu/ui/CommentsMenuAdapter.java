/*
 * Fills a menu list with icon-and-title rows taken from two parallel resource-id arrays on the
 * activity, ignoring the data list handed to SimpleAdapter.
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

final class CommentsMenuAdapter extends SimpleAdapter {
	final CommentsAndAdviceActivity activity;

	public CommentsMenuAdapter(
			CommentsAndAdviceActivity commentsandadviceactivity, Context context, List list, String[] strings, int[] ai) {
		super(context, list, R.layout.more_item, strings, ai);
		activity = commentsandadviceactivity;
	}

	@Override
	public final int getCount() {
		// The row count comes only from titleIds, so iconIds must be at least as long for every
		// position that getView is asked for.
		return activity.titleIds.length;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		// A new row is inflated only when no recycled view is offered; a recycled row is
		// overwritten with the icon and title for position i.
		if (view == null) {
			view = ((LayoutInflater) activity
					.getSystemService("layout_inflater"))
					.inflate(R.layout.more_item, null);
		}
		((ImageView) view.findViewById(R.id.more_item_image))
				.setImageResource(activity.iconIds[i]);
		((TextView) view.findViewById(R.id.more_item_text))
				.setText(activity.getString(activity.titleIds[i]));
		return view;
	}
}
