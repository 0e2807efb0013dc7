/*
 * Holds the name and amount text views of one resource row, so a reused row can skip the lookups.
 */
package dalsanex.tingshu.ui;

import android.widget.TextView;

final class HomeMyResourceViewHolder {
	
	TextView nameView;
	TextView amountView;
	
}
