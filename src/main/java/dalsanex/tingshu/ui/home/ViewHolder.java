/*
 * Holds the child views of one song_item row. SongListAdapter finds them once when it inflates the
 * row and keeps the holder in the row's tag, so recycled rows skip the lookups.
 */
package dalsanex.tingshu.ui.home;

import android.widget.FrameLayout;
import android.widget.TextView;

import dalsanex.tingshu.view.ButtonAndProgressBar;

public final class ViewHolder {
    public TextView titleView;
    public TextView sizeView;
    public ButtonAndProgressBar progressButton;
    public FrameLayout operateLayout;
    final SongListFragment fragment;

    public ViewHolder(SongListFragment songListFragment) {
        this.fragment = songListFragment;
    }
}
