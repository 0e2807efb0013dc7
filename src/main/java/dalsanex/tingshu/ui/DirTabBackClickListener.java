/*
 * Forwards a click on the directory tab screen's back control to the activity's onBackPressed, so
 * it acts like the back key.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class DirTabBackClickListener implements View.OnClickListener {

	DirTabBackClickListener (final ViewPagerDirTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick (View view) {
		activity.onBackPressed ();
	}

	final ViewPagerDirTabActivity activity;
}
