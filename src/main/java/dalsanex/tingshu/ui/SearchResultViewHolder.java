/*
 * Holds the four text views of one search result row, so getView can reuse them without
 * findViewById.
 */
package dalsanex.tingshu.ui;

import android.widget.TextView;

final class SearchResultViewHolder {
    TextView name;
    TextView sections;
    TextView announcer;
    TextView hot;
}
