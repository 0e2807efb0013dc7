/*
 * Holds one comment row's views so that CommentAdapter looks them up only once.
 */
package dalsanex.tingshu.ui.home;

import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 视图容器类
 */
final class CommentViewHolder {
	TextView nickName;
	TextView date;
	TextView content;
	TextView phoneType;
	RatingBar star;
	RelativeLayout detailLayout;
}
