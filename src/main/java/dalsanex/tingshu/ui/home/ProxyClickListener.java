/*
 * Forwards a tap on a row's operate area to that row's progress button, so whichever listener
 * getView last bound to the button handles it.
 */
package dalsanex.tingshu.ui.home;

import android.view.View;

final class ProxyClickListener implements View.OnClickListener {
    final SongListAdapter adapter;
    private final ViewHolder holder;

    ProxyClickListener(SongListAdapter songListAdapter, ViewHolder viewHolder) {
        this.adapter = songListAdapter;
        this.holder = viewHolder;
    }

    public final void onClick(View view) {
        this.holder.progressButton.performClick();
    }
}
