/*
 * Reports a batch of downloads off the UI thread. For each string in the list it calls
 * ServerApi.reportPlayAndDownload with code 2, then makes the a.a call with "download_count" and
 * the book id. Both calls run once per entry, and an empty list sends nothing.
 */
package dalsanex.tingshu.ui.home;

import com.umeng.a.a;

import dalsanex.tingshu.data.ServerApi;

import java.util.ArrayList;
import java.util.Iterator;

final class DownloadCountThread extends Thread {
    private final ArrayList list;
    final SongListFragment fragment;

    DownloadCountThread(SongListFragment songListFragment, ArrayList arrayList) {
        this.fragment = songListFragment;
        this.list = arrayList;
    }

    public final void run() {
        Iterator it = this.list.iterator();
        while (it.hasNext()) {
            // Each entry is cast to String, so the list must hold only strings.
            ServerApi.reportPlayAndDownload((String) it.next(), 2, this.fragment.context);
            a.a(this.fragment.context, "download_count", String.valueOf(this.fragment.bookId));
        }
    }
}
