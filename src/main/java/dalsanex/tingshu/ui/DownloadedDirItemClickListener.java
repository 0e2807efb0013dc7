package dalsanex.tingshu.ui;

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
        // 等待列表数据加载完成
        if (!activity.dataLoaded) {
            while (!activity.dataLoaded) {
                try {
                    Thread.sleep(100L);
                }
                catch (InterruptedException localInterruptedException)
                {
                    Logger.logWithTag(6, null, Logger.stackTraceToString(localInterruptedException));
                }
            }
        }

        // The first click builds the playlist from the whole list, with the book id as a string
        // and the clicked item selected.
        if (!activity.playlistInitialized)
        {
            // An empty list or an out-of-range position ends the click without playing.
            if ((activity.musicItems != null) && (activity.musicItems.size() != 0) && (position < activity.musicItems.size())) {
                activity.selectedItemId = Integer.valueOf(((MusicItem)activity.musicItems.get(position)).itemId);

                activity.setPlaylist(activity.musicItems, new StringBuilder(String.valueOf(activity.bookId)).toString(), activity.selectedItemId);
                DownloadedDirActivity.access$4300(activity);
            }
            else {
                return;
            }

        }

        // Plays only when the position is within the list.
        if(activity.musicItems.size() > position) activity.playItem(position);
    }
}
