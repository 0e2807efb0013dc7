/*
 * UI-thread step that runs after a reload and gives the adapter a fresh copy of resourceItems.
 */
package dalsanex.tingshu.ui;

import android.view.View;

import java.util.ArrayList;
import java.util.Map;

final class HomeMyResourceRefreshTask implements Runnable {

	final HomeMyResourceLoadThread thread;
	
	HomeMyResourceRefreshTask(
			final HomeMyResourceLoadThread thread) {
		
		this.thread = thread;
		
	}
	
	@Override
	public final void run() {

		// A shallow clone gives the adapter its own list, so later adds or removes on
		// resourceItems do not show until the next refresh.
		this.thread.homeMyResource.downloadedItems = 
				(ArrayList<Map<String, ?>>) this.thread.homeMyResource.resourceItems.clone();
		// The list view is hidden while notifyDataSetChanged runs and shown again straight after.
		this.thread.homeMyResource.getListView().setVisibility(View.GONE);
		this.thread.homeMyResource.resourceAdapter.notifyDataSetChanged();
		this.thread.homeMyResource.getListView().setVisibility(View.VISIBLE);
		
	}
	
}
