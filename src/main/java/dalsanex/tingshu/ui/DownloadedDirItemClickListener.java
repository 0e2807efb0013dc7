/*
 * Item click handler for the downloaded track list. The first valid click, while loaded is false,
 * hands the whole list to openPlaylist with the tapped item's id and marks the activity loaded.
 * That click and later ones then play the tapped position through playItemAt.
 */
package dalsanex.tingshu.ui;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import dalsanex.tingshu.model.MusicItem;
import dalsanex.tingshu.utils.Logger;

final class DownloadedDirItemClickListener implements AdapterView.OnItemClickListener
{
    final DownloadedDirActivity activity;

    DownloadedDirItemClickListener(DownloadedDirActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        // 列表数据未加载完成时忽略点击
        if (!activity.dataLoaded) {
            Logger.logWithTag(Log.ERROR, null, "item click ignored: list data not loaded");
            return;
        }

        if (!activity.loaded)
        {
            // A null or empty list, or a position past the end, ends the click without opening a
            // playlist or marking the activity loaded.
            if ((activity.musicItems != null) && (activity.musicItems.size() != 0) && (position < activity.musicItems.size())) {
                activity.selectedIndex = Integer.valueOf(((MusicItem)activity.musicItems.get(position)).id);

                activity.openPlaylist(activity.musicItems, String.valueOf(activity.bookId), activity.selectedIndex);
                DownloadedDirActivity.markLoaded(activity);
            }
            else {
                return;
            }

        }

        // Guards the play call against positions beyond the list.
        if(activity.musicItems.size() > position) activity.playItemAt(position);
    }
}
