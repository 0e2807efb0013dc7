/*
 * Loads the donor list off the UI thread through a static helper on the activity. It then posts
 * DonationListUpdateRunnable to refresh the screen.
 */
package dalsanex.tingshu.ui;

/*
 * 加载数据
 * 
 */
final class DonationListLoadThread extends Thread {
	final UserDonationListActivity activity;

	DonationListLoadThread(UserDonationListActivity userdonationlistactivity) {
		this.activity = userdonationlistactivity;
	}

	@Override
	public final void run() {
		UserDonationListActivity.loadDonations(activity);
		activity.runOnUiThread(new DonationListUpdateRunnable(this));
	}
}
