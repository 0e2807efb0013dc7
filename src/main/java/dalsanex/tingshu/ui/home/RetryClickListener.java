/*
 * Handles the retry button of BookDetailFragment: without a context it does nothing, without a
 * network it shows a toast, and otherwise it reloads the book through loadData.
 */
package dalsanex.tingshu.ui.home;

import android.view.View;
import android.widget.Toast;

import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

/**
 * 重试的按钮点击处理
 */
final class RetryClickListener implements
		View.OnClickListener {
	final BookDetailFragment owner;
	RetryClickListener(BookDetailFragment fragment){
		this.owner = fragment;
	}

	@Override
	public void onClick(View v) {
		if(this.owner.context != null){
			if(!NetworkUtils.isNetworkAvailable( this.owner.context)){
				Toast.makeText(this.owner.context, R.string.toast_network_unconnect_mode, Toast.LENGTH_SHORT).show();
				return;
			}
			this.owner.loadData();
		}				
	}

}
