/*
 * Caches one recently played row's name, update badge and info text views.
 */
package dalsanex.tingshu.ui.home;

import android.widget.TextView;

/**
 * 最近在播 - ViewHolder
 */
final class RecentlyViewHolder {
    TextView bookName;
    TextView updateStatus;
    TextView info;
}
