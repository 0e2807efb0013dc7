/*
 * Caches the left and right title views of one category row in the row's tag.
 */
package dalsanex.tingshu.ui.home;

import android.widget.TextView;

/**
 * 两个列表项的结构
 *
 */
final class CategoryViewHolder {
	TextView oneTitle;
	TextView twoTitle;
}
