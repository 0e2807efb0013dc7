/*
 * Holds the four text views of one ranking row, so reused rows skip the lookups.
 */
package dalsanex.tingshu.ui;

import android.widget.TextView;

final class RankingBookListViewHolder {
	
	TextView nameView;
	TextView sectionsView;
	TextView announcerView;
	TextView hotView;
	
}
