/*
 * Loads the ranking tab off the UI thread: first the featured books, then the ranking directories,
 * then each directory's icon through AdvertCache. The result is then posted to
 * RankingLoadUiRunnable. Unlike the home topics load, there is only one attempt.
 */
package dalsanex.tingshu.ui.home;

import android.app.Activity;
import android.util.Log;

import dalsanex.tingshu.data.AdvertCache;
import dalsanex.tingshu.data.ServerApi;
import dalsanex.tingshu.model.ProgressInfo;
import dalsanex.tingshu.utils.Logger;

final class RankingLoadThread extends Thread {

    final RankingListFragment owner;

    RankingLoadThread(RankingListFragment _owner) {
        super();
        owner = _owner;
    }

    public final void run() {
        
        owner.loadState = 1;

        try {
            owner.rankingBooks = ServerApi.getTopicsByType(owner.context, 5);
            owner.rankings = ServerApi.getRankingDirs(owner.context);
            // A null rankings list throws here inside the try, and the UI step then reports a
            // failure.
            for (int j = 0, size = owner.rankings.size(); j < size; j++) {
                AdvertCache.downloadIcon(((ProgressInfo)owner.rankings.get(j)).getDescription(), owner.context);
            }

        } catch (Exception e) {
            Logger.log(Log.ERROR, Logger.stackTraceToString(e));
            e.printStackTrace();
        }

        Activity activity = (Activity)owner.context;
        if (activity != null) {
            activity.runOnUiThread(new RankingLoadUiRunnable(this));
        }
    }

}
