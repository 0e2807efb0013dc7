/*
 * Runs on the UI thread after LoadAccountThread has called ServerApi.refreshUserInfo, and updates
 * the HomeMore account panel from accountPrefs. It first starts a FavoritesUpdater on its own
 * thread. It then reads the stored account name and feeType, and shows either the logged-in or the
 * logged-out layout along with the VIP icon. Last, it starts CoverLoadThread, which reopens the
 * preferences and posts the avatar back to the activity.
 */
package dalsanex.tingshu.ui;

import android.view.View;

import dalsanex.tingshu.utils.FavoritesUpdater;

final class AccountInfoRunnable implements Runnable {
	final LoadAccountThread loadAccountThread;
	/**
	 * Holds the boolean that LoadAccountThread passes in; when it is false, the logged-out layout
	 * is shown even if an account name is stored.
	 */
	private final boolean b;
	
	AccountInfoRunnable(LoadAccountThread loadAccountThread, boolean b) {
		this.loadAccountThread = loadAccountThread;
		this.b = b;
	}
	
	public final void run() {
        new Thread(new FavoritesUpdater(this.loadAccountThread.moreActivity)).start();
        
        this.loadAccountThread.moreActivity.account = this.loadAccountThread.moreActivity.accountPrefs.getString("account", null);
        if (!b || this.loadAccountThread.moreActivity.account == null || "null".equals(this.loadAccountThread.moreActivity.account.trim())) {
        	this.loadAccountThread.moreActivity.loggedInLayout.setVisibility(View.GONE);
        	this.loadAccountThread.moreActivity.noLoginLayout.setVisibility(View.VISIBLE);
        } else {
        this.loadAccountThread.moreActivity.noLoginLayout.setVisibility(View.GONE);
        this.loadAccountThread.moreActivity.loggedInLayout.setVisibility(View.VISIBLE);
        }
        
        this.loadAccountThread.moreActivity.userCenterText.setText(this.loadAccountThread.moreActivity.account);
        
        this.loadAccountThread.moreActivity.pendingCount = this.loadAccountThread.moreActivity.accountPrefs.getInt("feeType", 0);
        
        if (this.loadAccountThread.moreActivity.pendingCount == 0) {
        	this.loadAccountThread.moreActivity.vipIcon.setVisibility(View.GONE);
        } else {
        	this.loadAccountThread.moreActivity.vipIcon.setVisibility(View.VISIBLE);
        }
        
        // reload the account preferences and the avatar in the background
        new CoverLoadThread(this).start();
	}

}
