/*
 * Runs on the main thread after LoadDirThread finishes; it hides the progress view, then shows
 * either the refreshed list or the empty view.
 */
package dalsanex.tingshu.ui.home;

import android.view.View;

import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

/**
 * 加载完成后刷新目录列表界面
 */
final class UpdateDirListRunnable implements Runnable {
	 
	final LoadDirThread owner;
	UpdateDirListRunnable(LoadDirThread thread){
		this.owner = thread;
	}
	
	public void run() {
		owner.owner.progressView.setVisibility(View.GONE);
		// An empty or missing list counts as a failure, so onResume or the retry button can load
		// again; the reason shown depends on the network state at this moment.
		if(owner.owner.items == null || owner.owner.items.size() == 0){
			owner.owner.loadFailed = true;
			owner.owner.emptyView.setVisibility(View.VISIBLE);
			if(!NetworkUtils.isNetworkAvailable(owner.owner.context)){
				owner.owner.emptyReason.setText(R.string.toast_network_unconnect);
			}else{
				
				owner.owner.emptyReason.setText(R.string.toast_get_data_failed);
			}
			return;
		}
		owner.owner.adapter.notifyDataSetChanged();
		owner.owner.loadFailed = false;
		owner.owner.emptyView.setVisibility(View.GONE);
	}
}
