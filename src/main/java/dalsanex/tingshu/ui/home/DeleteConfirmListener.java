/*
 * Confirms a delete in one of two modes, chosen by which constructor built it. With a
 * RecentlyFragment it calls LocalDatabase.updateRecentParentUrl for the stored parent URL and
 * removes the long-pressed row from the fragment's items. With a DeleteClickListener it removes
 * the chapter's local file and passes its music id to the download manager's queueDownload. If
 * that row is on screen, it also turns the row's button back into a download button.
 */
package dalsanex.tingshu.ui.home;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.AdapterView;

import dalsanex.tingshu.model.DownloadItem;
import dalsanex.tingshu.utils.LocalDatabase;
import dalsanex.tingshu.view.ButtonAndProgressBar;
import dalsanex.tingshutov.R;

import java.io.File;
import java.util.Map;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener listener;

    DeleteConfirmListener(DeleteClickListener deleteClickListener) {
        this.listener = deleteClickListener;
    }

    // 删除播放信息按确定 (RecentlyFragment)
    RecentlyFragment fragment;
    private String parentUrl;
    private AdapterView.AdapterContextMenuInfo menuInfo;

    DeleteConfirmListener(RecentlyFragment recentfragment, String s,
            AdapterView.AdapterContextMenuInfo menuinfo) {
        this((DeleteClickListener) null);
        fragment = recentfragment;
        parentUrl = s;
        menuInfo = menuinfo;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        // The recent-list constructor leaves listener null, so this check must come first; the
        // song-list steps below dereference listener.
        if (fragment != null) {
            LocalDatabase.getInstance().updateRecentParentUrl(parentUrl);
            // menuInfo.position is the adapter index of the long-pressed row and must still be a
            // valid index in items, or remove throws.
            fragment.items.remove(menuInfo.position);//从list中删除
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
            dialogInterface.dismiss();
            return;
        }
        // The cached item is found by the row's "url" value in songData at the stored position; a
        // null result skips the file and queue steps.
        DownloadItem findByUrl = this.listener.fragment.localCache.getDownloadItemByUrl((String) ((Map) this.listener.fragment.songData.get(this.listener.position)).get("url"));
        if (findByUrl != null) {
            // The cached item's getUrl value is used here as a local file path.
            File file = new File(findByUrl.getUrl());
            if (file.exists()) {
                file.delete();
            }
            this.listener.fragment.downloadManager.queueDownload(findByUrl.getMusicId());
        }
        int firstVisiblePosition = this.listener.fragment.listView.getFirstVisiblePosition();
        int lastVisiblePosition = this.listener.fragment.listView.getLastVisiblePosition();
        // Only rows between the first and last visible positions have a child view; for example,
        // first 10 and position 13 give child index 3.
        if (this.listener.position >= firstVisiblePosition && this.listener.position <= lastVisiblePosition) {
            ViewGroup viewGroup = (ViewGroup) this.listener.fragment.listView.getChildAt(this.listener.position - firstVisiblePosition);
            if (viewGroup != null) {
                ButtonAndProgressBar buttonAndProgressBar = (ButtonAndProgressBar) viewGroup.findViewById(R.id.file_del);
                buttonAndProgressBar.setBackgroundResource(R.drawable.download_icon);
                // Rebinding the button here lets it start a new download before the adapter draws
                // the row again.
                buttonAndProgressBar.setOnClickListener(new DownloadClickListener(this.listener.fragment, this.listener.position));
            }
        }
        dialogInterface.dismiss();
    }
}
