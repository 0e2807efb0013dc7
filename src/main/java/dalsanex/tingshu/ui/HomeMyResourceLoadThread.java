/*
 * Background thread that reloads the resource items off the UI thread, then posts
 * HomeMyResourceRefreshTask to show them on the UI thread.
 */
package dalsanex.tingshu.ui;

final class HomeMyResourceLoadThread extends Thread {
	
	final HomeMyResource homeMyResource;
	
	HomeMyResourceLoadThread(
			final HomeMyResource homeMyResource) {
		
		super();
		
		this.homeMyResource = homeMyResource;
		
	}
	
	@Override
	public final void run() {
		
		HomeMyResource.reloadResourceItems(this.homeMyResource);
		this.homeMyResource.runOnUiThread(new HomeMyResourceRefreshTask(this));
		
	}
	
}
