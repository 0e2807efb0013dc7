/*
 * SongListAdapter binds this to the button of a row whose cached download has type 1. A tap looks
 * up the item by the row's url and calls stopDownloadTask2 on the download service for its music
 * id. It then tells the adapter to redraw, so the row's button and text follow the item's new
 * state.
 */
package dalsanex.tingshu.ui.home;

import android.view.View;

import dalsanex.tingshu.model.DownloadItem;
import dalsanex.tingshu.ui.ViewPagerSongList;

import java.util.Map;

final class PlayClickListener implements View.OnClickListener {
    final SongListFragment fragment;
    private int position;

    public PlayClickListener(SongListFragment songListFragment, int i) {
        this.fragment = songListFragment;
        this.position = 0;
        this.position = i;
    }

    public final void onClick(View view) {
        // The item is looked up again at tap time, so a row whose type changed since it was bound
        // is left alone.
        DownloadItem findByUrl = this.fragment.localCache.getDownloadItemByUrl((String) ((Map) this.fragment.songData.get(this.position)).get("url"));
        // Acts only when a cache entry exists and is type 1. Relies on downloadQueue being set.
        if (findByUrl != null && findByUrl != null && findByUrl.getType() == 1) {
            ViewPagerSongList.downloadQueue.getService().stopDownloadTask2(findByUrl.getMusicId(), false);
            this.fragment.songAdapter.notifyDataSetChanged();
        }
    }
}
