/*
 * Click listener that sends a tap on the topic list's back control to the activity's
 * onBackPressed.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class TopicBookBackClickListener implements View.OnClickListener {
	final TopicBookListActivity activity;
	
	TopicBookBackClickListener(TopicBookListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onBackPressed();
	}
}
