/*
 * Click handler for the book request screen's back button; each click calls the activity's
 * onBackPressed.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class AskBooksBackListener implements View.OnClickListener {
	
	final MoreAboutAskBooks activity;
	
	AskBooksBackListener(
			final MoreAboutAskBooks activity) {
		
		this.activity = activity;
		
	}
	
	@Override
	public final void onClick(
			View v) {
		
		this.activity.onBackPressed();
		
	}
	
}
