/*
 * Holds one directory row's views so that DirListAdapter finds them once.
 */
package dalsanex.tingshu.ui.home;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 视图容器类
 *
 */
final class DirViewHolder {
	TextView title;
	TextView count;
	TextView announcer;
	TextView hot;
	ImageView arrow;
}
