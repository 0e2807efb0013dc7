/*
 * Applies one HomeTopicLoadThread result to the fragment's views on the UI thread. It either
 * builds the banner and topic list, or shows the empty view with a reason.
 */
package dalsanex.tingshu.ui.home;

import android.view.View;

import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

/**
 * Loading data into UI when UI thread runs this runnable.
 */
final class HomeTopicUiRunnable implements Runnable {
    
    final HomeTopicLoadThread owner;
    
    HomeTopicUiRunnable(HomeTopicLoadThread _owner) {
        super();
        owner = _owner;
    }

    /**
     * Runs on the UI thread. Needs both topics and ads to be non-empty. Otherwise loadState 3 lets
     * the next startAutoScroll retry.
     */
    public final void run() {
        final HomeTopicFragment threadOwner = owner.owner;

        // The spinner is hidden before either outcome is handled.
        threadOwner.progressView.setVisibility(View.GONE);
        
        if (threadOwner.topics != null && threadOwner.topics.size() > 0 && threadOwner.ads != null && threadOwner.ads.size() > 0) {
        	
        	threadOwner.loadState = 2;
        	
        	// initAdGallery adds the list header, so it has to run before the setAdapter call
        	// below.
        	threadOwner.initAdGallery();
            
            TopicGroupAdapter adapter = new TopicGroupAdapter(threadOwner, threadOwner.context);      
            threadOwner.listView.setAdapter(adapter);
            threadOwner.listView.setTag(adapter);
            
            threadOwner.emptyView.setVisibility(View.GONE);
            
            // The banner auto-advances only with two or more ads, which is also when its dots are
            // visible.
            if ((threadOwner.ads != null) && (threadOwner.ads.size() > 1)) {
                threadOwner.adGallery.setTimerStart();
            }
            
            threadOwner.listView.setOnScrollListener(new ListScrollListener(threadOwner, (byte) 0));
            
        } else {
            
        	threadOwner.loadState = 3;
        	
            threadOwner.emptyView.setVisibility(View.VISIBLE);
            // The reason text tells the two failures apart. No network gives the offline message,
            // and a reachable network with no data gives the generic failure message.
            if (!NetworkUtils.isNetworkAvailable(threadOwner.context)) {
            	threadOwner.emptyReasonText.setText(R.string.toast_network_unconnect);
            } else {
            	threadOwner.emptyReasonText.setText(R.string.toast_get_data_failed);
            }
        }
    }
}
