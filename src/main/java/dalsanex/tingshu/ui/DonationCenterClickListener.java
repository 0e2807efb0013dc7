/*
 * Routes the donation center's clicks: the list area opens the donor list, and the donate button
 * opens the payment screen for a donation.
 */
package dalsanex.tingshu.ui;

import android.content.Intent;
import android.view.View;

import dalsanex.tingshutov.R;

final class DonationCenterClickListener implements View.OnClickListener {
	final UserDonationCenter center;

	DonationCenterClickListener(UserDonationCenter userdonationcenter) {
		this.center = userdonationcenter;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.donationListLinearLayout:
			intent.setClass(center.getApplicationContext(),
					UserDonationListActivity.class);
			center.startActivity(intent);
			break;
		case R.id.button_donation:
			// The payment screen is started for a result with request code 0. It receives the
			// trimmed text of the donor name and contact inputs, plus the fixed trade name and
			// trade type.
			intent.setClass(center, UserPaymentActivity.class);
			intent.putExtra("trade_name", "donation");
			intent.putExtra("trade_type", "10");
			intent.putExtra("donation_user_name", center.nameInput
					.getText().toString().trim());
			intent.putExtra("donation_user_contact", center.contactInput
					.getText().toString().trim());
			center.startActivityForResult(intent, 0);
			break;
		}
	}
}
