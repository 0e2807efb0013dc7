/*
 * Starts or resumes the download of one chapter row when its button is tapped. It checks the
 * network, then the only-download-with-wifi preference, and acts only while the shared download
 * queue exists and the row is on screen. A cached item of type 4 is resumed by its music id.
 * Otherwise a new DownloadItem is built from the row's songData map and reported by a
 * CountReportThread. The free-chapter counter is then lowered and saved, and the item is handed to
 * the download service.
 */
package dalsanex.tingshu.ui.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import dalsanex.tingshu.model.DownloadItem;
import dalsanex.tingshu.ui.ViewPagerSongList;
import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

final class DownloadClickListener implements View.OnClickListener {
    final SongListFragment fragment;
    private int position;

    public DownloadClickListener(SongListFragment songListFragment, int i) {
        this.fragment = songListFragment;
        this.position = 0;
        this.position = i;
    }

    public final void onClick(View view) {
        int lastVisiblePosition;
        int firstVisiblePosition;
        if (this.fragment.context != null) {
            if (!NetworkUtils.isNetworkAvailable(this.fragment.context)) {
                Toast.makeText(this.fragment.context, R.string.toast_cannot_download_without_internet, Toast.LENGTH_SHORT).show();
                return;
            }
            // The preference is read on every tap, so a changed setting applies at once; a missing
            // key counts as false.
            this.fragment.onlyWifi = this.fragment.context.getSharedPreferences("Tingshu", Context.MODE_PRIVATE).getBoolean("pref_only_download_with_wifi", false);
            if (!this.fragment.onlyWifi || NetworkUtils.isWifiConnected(this.fragment.context)) {
                if (ViewPagerSongList.downloadQueue != null) {
                    firstVisiblePosition = this.fragment.listView.getFirstVisiblePosition();
                    lastVisiblePosition = this.fragment.listView.getLastVisiblePosition();
                    // Taps on rows scrolled out of view do nothing, because the steps below need
                    // the row's child view.
                    if (this.position >= firstVisiblePosition && this.position <= lastVisiblePosition) {
                        ViewGroup viewGroup = (ViewGroup) this.fragment.listView.getChildAt(this.position - firstVisiblePosition);
                        if (viewGroup != null) {
                            DownloadItem findByUrl = this.fragment.localCache.getDownloadItemByUrl((String) ((Map) this.fragment.songData.get(this.position)).get("url"));
                            // A type 4 item is restarted by its music id instead of being queued a
                            // second time for the same url.
                            if (findByUrl != null && findByUrl.getType() == 4) {
                                ViewPagerSongList.downloadQueue.getService().startDownloadTask2(findByUrl.getMusicId());
                                return;
                            }
                            this.fragment.loadFreeChapterLimit();
                            // This toast does not stop the download. For example, a limit of 0
                            // shows it here, then drops to -1 below with no second toast.
                            if (this.fragment.freeChapterLimit == 0) {
                                Toast.makeText(this.fragment.context, R.string.toast_free_chapter_zero, Toast.LENGTH_SHORT).show();
                            }
                            ArrayList arrayList = new ArrayList();
                            String url = (String) ((Map) this.fragment.songData.get(this.position)).get("url");
                            String name = (String) ((Map) this.fragment.songData.get(this.position)).get("name");
                            // Slashes become dots first, and the regex then drops ? : / * < > |;
                            // for example, "Part 1: A/B?" becomes "Part 1 A.B".
                            name = name.replace('/', '.');
                            name = name.replace('\\', '.');
                            arrayList.add(new DownloadItem(-1L, url, 1, name.replaceAll("[?:/\\*<>|]", ""), this.fragment.bookName, (String) ((Map) this.fragment.songData.get(this.position)).get("type"), 0L, new Date().getTime(), 0L, 0L, -1, null, this.fragment.bookId, ((Integer) ((Map) this.fragment.songData.get(this.position)).get("section")).intValue(), ((Long) ((Map) this.fragment.songData.get(this.position)).get("rid")).longValue(), ((Integer) ((Map) this.fragment.songData.get(this.position)).get("hasLyric")).intValue()));
                            new CountReportThread(this, this.position).start();
                            // A limit of 1 drops to 0 here and shows the toast, and that last
                            // chapter is still queued.
                            this.fragment.freeChapterLimit = this.fragment.freeChapterLimit - 1;
                            if (this.fragment.freeChapterLimit == 0) {
                                Toast.makeText(this.fragment.context, R.string.toast_free_chapter_zero, Toast.LENGTH_SHORT).show();
                            }
                            // The lowered count is stored through the fragment before the task is
                            // handed to the service.
                            this.fragment.saveFreeChapterLimit();
                            ViewPagerSongList.downloadQueue.getService().addTasks(arrayList);
                        }
                    }
                }
            } else {
                Toast.makeText(this.fragment.context, R.string.toast_cannot_download_without_wifi, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
