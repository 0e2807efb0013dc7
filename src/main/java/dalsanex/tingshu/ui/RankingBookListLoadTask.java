/*
 * UI-thread step after the ranking load finishes. It hides the progress view, then shows either
 * the list or an empty view with a reason.
 */
package dalsanex.tingshu.ui;

import android.view.View;

import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

final class RankingBookListLoadTask implements Runnable {
	
	final RankingBookListLoadThread thread;
	
	RankingBookListLoadTask(
		final RankingBookListLoadThread thread) {

		this.thread = thread;
		
	}

	@Override
	public final void run() {

		this.thread.activity.progressView.setVisibility(View.GONE);
		
		// An empty or null list sets needsReload and shows the empty view.
		if ( this.thread.activity.items == null || this.thread.activity.items.size() == 0 ) {
			
			this.thread.activity.needsReload = true;
			this.thread.activity.emptyView.setVisibility(View.VISIBLE);
			
			// The empty-view reason separates a failed fetch while online from having no network
			// at all.
			if ( NetworkUtils.isNetworkAvailable(this.thread.activity) ) {
				
				this.thread.activity.emptyReasonText.setText(R.string.toast_get_data_failed);
				
			} else {
				
				this.thread.activity.emptyReasonText.setText(R.string.toast_network_unconnect);
				
			}
			
			return ;
		}
		
		// The adapter is attached only once data exists, then told to redraw.
		this.thread.activity.setListAdapter(this.thread.activity.adapter);
		this.thread.activity.adapter.notifyDataSetChanged();

		// Cleared only after a successful load, so a later reload is skipped while data is
		// present.
		this.thread.activity.needsReload = false;
		
		this.thread.activity.emptyView.setVisibility(View.GONE);
		
	}
	
}
