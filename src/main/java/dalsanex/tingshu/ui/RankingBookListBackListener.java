/*
 * Click handler for the ranking screen's back button; each click forwards to onBackPressed.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class RankingBookListBackListener implements View.OnClickListener {

	final RankingBookListActivity activity;
	
	RankingBookListBackListener(
		final RankingBookListActivity activity) {

		this.activity = activity;
		
	}

	@Override
	public final void onClick(
		View v) {

		this.activity.onBackPressed();
		
	}
	
}
