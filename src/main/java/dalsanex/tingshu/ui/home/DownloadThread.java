package dalsanex.tingshu.ui.home;

import android.app.Activity;
import android.os.Looper;

final class DownloadThread extends Thread {
    final SongListFragment fragment;

    DownloadThread(SongListFragment songListFragment) {
        this.fragment = songListFragment;
    }

    /**
     * Prepares a Looper so downloadAllChapters can create Handlers or Toasts on this thread. loop()
     * then runs the messages already queued and returns.
     */
    public final void run() {
        Looper.prepare();
        SongListFragment.downloadAllChapters(this.fragment);
        SongListFragment.dismissProgressDialog(this.fragment);
        ((Activity) this.fragment.context).runOnUiThread(new UpdateRunnable(this));
        Looper.myLooper().quitSafely();
        Looper.loop();
    }
}
