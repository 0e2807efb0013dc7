/*
 * Back button handler for the account binding screen; clicks call the activity's onBackPressed.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class QqBindingBackListener implements View.OnClickListener {
	final UserBindingQQ activity;

	QqBindingBackListener(UserBindingQQ userbindingqq) {
		this.activity = userbindingqq;
	}

	@Override
	public final void onClick(View view) {
		activity.onBackPressed();
	}
}
