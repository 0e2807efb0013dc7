/*
 * Holds a book row's four text views, cached on the row through setTag so they can be reused.
 */
package dalsanex.tingshu.ui;

import android.widget.TextView;

final class BookItemViewHolder {
	TextView dirNameText;
	TextView dirCountText;
	TextView announcerText;
	TextView hotText;

	private BookItemViewHolder() {
	}

	BookItemViewHolder(byte byte0) {
		this();
	}
}
