/*
 * Opens SearchActivity from the home online screen with an explicit intent built against the
 * application context and started from the activity.
 */
package dalsanex.tingshu.ui;

import android.content.Intent;
import android.view.View;

final class HomeOnLineSearchClickListener implements View.OnClickListener {
	
	HomeOnLineSearchClickListener (final ViewPagerHomeOnLine line) {
		this.line = line;
	}

	@Override
	public final void onClick (View view) {
		Intent intent = new Intent ();
		intent.setClass (line.getApplicationContext (), SearchActivity.class);
		line.startActivity (intent);
	}

	final ViewPagerHomeOnLine line;
}
