/*
 * Click handler for the back button on the common questions screen; each click calls the
 * activity's onBackPressed.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class NormalQuestionBackListener implements View.OnClickListener {
	
	final NormalQuestionActivity activity;
	
	NormalQuestionBackListener(
			final NormalQuestionActivity activity) {
		
		this.activity = activity;
		
	}
	
	@Override
	public final void onClick(
			View v) {
		
		this.activity.onBackPressed();
		
	}
	
}
