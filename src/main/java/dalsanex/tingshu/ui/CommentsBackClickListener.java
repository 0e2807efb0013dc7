/*
 * Click listener that sends a tap to the comments activity's onBackPressed, so the on-screen back
 * button acts like the system back key.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class CommentsBackClickListener implements View.OnClickListener {
	final CommentsAndAdviceActivity activity;
	
	CommentsBackClickListener(CommentsAndAdviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.onBackPressed();
	}
}
