/*
 * Runs off the UI thread after one chapter download is queued. It reads the row's "rid" from the
 * fragment's songData at the stored position and reports it through
 * ServerApi.reportPlayAndDownload with code 2. It then makes the a.a call with "download_count"
 * and the book id.
 */
package dalsanex.tingshu.ui.home;

import com.umeng.a.a;

import dalsanex.tingshu.data.ServerApi;

import java.util.Map;

final class CountReportThread extends Thread {
    private final int position;
    final DownloadClickListener listener;

    CountReportThread(DownloadClickListener downloadClickListener, int i) {
        this.listener = downloadClickListener;
        this.position = i;
    }

    public final void run() {
        // Concatenating with "" turns whatever type "rid" holds into text, so a Long 42 is sent as
        // "42".
        ServerApi.reportPlayAndDownload("" + ((Map) this.listener.fragment.songData.get(this.position)).get("rid"), 2, this.listener.fragment.context);
        a.a(this.listener.fragment.context, "download_count", String.valueOf(this.listener.fragment.bookId));
    }
}
