/*
 * Click handler for the back button on the book comment editing screen; each click forwards to the
 * activity's onBackPressed.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class BookCommentsEditBackListener implements View.OnClickListener {
	
	final BookCommentsEditActivity activity;
	
	BookCommentsEditBackListener(
			final BookCommentsEditActivity activity) {
		
		this.activity = activity;
		
	}
	
	@Override
	public final void onClick(
			View view) {
		
		this.activity.onBackPressed();
		
	}
	
}
