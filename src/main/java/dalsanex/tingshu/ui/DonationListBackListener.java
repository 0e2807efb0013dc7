/*
 * Back button handler for the donor list screen; every click goes to the activity's onBackPressed.
 */
package dalsanex.tingshu.ui;

import android.view.View;

/*
 * 返回
 * 
 */
final class DonationListBackListener implements View.OnClickListener {
	final UserDonationListActivity activity;

	DonationListBackListener(UserDonationListActivity userdonationlistactivity) {
		this.activity = userdonationlistactivity;
	}

	@Override
	public final void onClick(View view) {
		activity.onBackPressed();
	}
}
