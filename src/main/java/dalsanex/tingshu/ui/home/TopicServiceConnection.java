/*
 * Receives DownloadService binding callbacks for TopicFragment: on connect it stores the binder in
 * the static TopicFragment.downloadService and marks the fragment bound; on disconnect it clears
 * both. handleBannerClick ignores download banners while the binder is null.
 */
package dalsanex.tingshu.ui.home;

import android.util.Log;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import dalsanex.tingshu.download.DownloadBinder;
import dalsanex.tingshu.utils.Logger;

final class TopicServiceConnection implements ServiceConnection {
    final TopicFragment fragment;

    TopicServiceConnection(TopicFragment topicfragment) {
        super();
        fragment = topicfragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        Logger.logWithTag(Log.INFO, "MM", "i am here: onServiceConnected enter");
        // The cast needs DownloadService to return a DownloadBinder from its bind call.
        TopicFragment.downloadService = (DownloadBinder) binder;
        fragment.serviceBound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        fragment.serviceBound = false;
        TopicFragment.downloadService = null;
        Logger.logWithTag(Log.INFO, "MM", "i am here: onServiceDisconnected");
    }
}
