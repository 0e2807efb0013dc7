/*
 * Fetches the home ads and recommended topics off the UI thread. It tries up to three times, and
 * only while topics stays empty and a network is reachable. It then passes the result to
 * HomeTopicUiRunnable on the UI thread.
 */
package dalsanex.tingshu.ui.home;

import android.app.Activity;
import android.util.Log;

import dalsanex.tingshu.data.ServerApi;
import dalsanex.tingshu.utils.Logger;
import dalsanex.tingshu.utils.NetworkUtils;

final class HomeTopicLoadThread extends Thread {
	
	final HomeTopicFragment owner;
	
	HomeTopicLoadThread(HomeTopicFragment _owner) {
        super();
        owner = _owner;
    }

    public final void run() {
        
        owner.loadState = 1;
        for (int i = 0; i < 3; i++) {//尝试加载3次
            // A throw leaves ads and topics as they were, so a non-empty topics list from an
            // earlier load also ends the loop.
            try {
                owner.ads = ServerApi.getTopicsByType(owner.context, 6);
                owner.topics = ServerApi.getRecommendTopics(owner.context);
            } catch (Exception e) {
                Logger.log(Log.ERROR, Logger.stackTraceToString(e));
                e.printStackTrace();
            }
            
            if (owner.topics != null && owner.topics.size() > 0) {
                break;//如果加载到了数据既终止尝试，如果没有就继续尝试
            } else {
                if (NetworkUtils.isNetworkAvailable(owner.context)) {//有网络的时候才去尝试加载
                    continue;
                } else {
                    break;//终止数据加载
                }
            }
        }
        
        // owner.context must be an Activity, or this cast fails.
        Activity activity = (Activity)owner.context;
        activity.runOnUiThread(new HomeTopicUiRunnable(this));
    }

}
