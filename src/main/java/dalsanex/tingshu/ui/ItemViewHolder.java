/*
 * Plain holder for one list row's title, subtitle, icon, duration and count views.
 */
package dalsanex.tingshu.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {
	TextView title;
	TextView subtitle;
	ImageView icon;
	TextView duration;
	TextView count;
}
