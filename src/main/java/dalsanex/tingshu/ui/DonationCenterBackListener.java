/*
 * Back button handler for the donation center; each click calls the activity's onBackPressed.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class DonationCenterBackListener implements View.OnClickListener {
	final UserDonationCenter center;

	DonationCenterBackListener(UserDonationCenter userdonationcenter) {
		this.center = userdonationcenter;
	}

	@Override
	public final void onClick(View view) {
		center.onBackPressed();
	}
}
