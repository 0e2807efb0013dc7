/*
 * Per-cell state kept in a grid view's tag: child views found once at inflation, plus the position
 * and click listener set on each bind.
 */
package dalsanex.tingshu.share;

import android.view.View;
import android.widget.TextView;

import dalsanex.tingshu.view.MyImageView;

final class ViewHolder {
	ViewHolder(ShareGridAdapter shareGridAdapter) {
		adapter = shareGridAdapter;
	}

	final ShareGridAdapter adapter;
	View.OnClickListener clickListener;
	TextView title;

	MyImageView logo;
	MyImageView logoHover;
	int position;
}
