/*
 * Applies one RankingLoadThread result on the UI thread. On success it inflates the ranking
 * header, fills up to four book images and attaches RankingDirAdapter. Otherwise it shows the
 * empty view with a reason.
 */
package dalsanex.tingshu.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import dalsanex.tingshu.model.BookRecord;
import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshu.view.ViewUtils;
import dalsanex.tingshutov.R;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Loading data into UI when UI thread runs this runnable.
 */
final class RankingLoadUiRunnable implements Runnable {

    final RankingLoadThread owner;

    RankingLoadUiRunnable(RankingLoadThread _owner) {
        super();
        owner = _owner;
    }

    /**
     * Runs on the UI thread. Success needs both rankingBooks and rankings to be non-empty.
     * Otherwise loadState becomes 3, so the next startAutoScroll retries.
     */
    public final void run() {

        final RankingListFragment threadOwner = owner.owner;

        threadOwner.progressView.setVisibility(View.GONE);

        if (threadOwner.rankingBooks != null && threadOwner.rankingBooks.size() > 0
            && threadOwner.rankings != null && threadOwner.rankings.size() > 0) {
            
            threadOwner.loadState = 2;

            threadOwner.emptyView.setVisibility(View.GONE);

            // The header is built and added before setAdapter, because older ListView versions
            // reject headers added after an adapter is set.
            View headerView = ((LayoutInflater)threadOwner.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ranking_hander_view, null);

        	int rankingSize = threadOwner.rankingBooks.size();
        
    		// Stops at the smaller of the book count and the four keys: 2 books fill two images,
    		// and 6 books fill four.
    		for(int i = 0; i < rankingSize && i < threadOwner.rankingKeys.length; i++) {
    			// The view id is looked up by name at run time in the app's package. For example,
    			// i = 0 gives "rankingOneImageView".
    			ImageView imageView = (ImageView)headerView.findViewById(headerView.getResources().getIdentifier("ranking" + threadOwner.rankingKeys[i] + "ImageView", "id", threadOwner.context.getApplicationContext().getPackageName()));

    			RankingBookClickListener clickListener = new RankingBookClickListener(threadOwner);
    			clickListener.setPosition(i);
    			// The click listener is stored as the image's tag rather than set as its click
    			// listener. The image gets the shared touch listener from ViewUtils.
    			imageView.setTag(clickListener);
    			imageView.setOnTouchListener(ViewUtils.ImageViewOnTouchListener);

                // The cover URL gets the "_338x170" suffix through NetworkUtils.getImageUrl.
                ImageLoader.getInstance().displayImage(NetworkUtils.getImageUrl(((BookRecord)threadOwner.rankingBooks.get(i)).getCover(), "_338x170"), imageView, NetworkUtils.getDisplayOptions(R.drawable.loading_cover_smalll));
            }

            threadOwner.listView.addHeaderView(headerView);            
            threadOwner.listView.setAdapter(new RankingDirAdapter(threadOwner, threadOwner.context));

        } else {
            
        	threadOwner.loadState = 3;
        	
            threadOwner.emptyView.setVisibility(View.VISIBLE);
            // As on the home tab, no network gives the offline message, and otherwise the generic
            // failure message is shown.
            if (!NetworkUtils.isNetworkAvailable(threadOwner.context)) {
            	threadOwner.emptyReasonText.setText(R.string.toast_network_unconnect);
            } else {
            	threadOwner.emptyReasonText.setText(R.string.toast_get_data_failed);
            }
        }

    }

}
