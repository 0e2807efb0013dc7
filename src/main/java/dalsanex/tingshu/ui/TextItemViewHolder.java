/*
 * Holds the two title views of a text-only list row.
 */
package dalsanex.tingshu.ui;

import android.widget.TextView;

final class TextItemViewHolder {
	TextView oneTitle;
	TextView twoTitle;
}
