/*
 * Broadcast receiver held by Home; on the FAVORITES_UPDATE_SUCCESS action it has Home refresh its
 * notification badge, and it ignores every other action.
 */
package dalsanex.tingshu.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FavoritesUpdateReceiver extends BroadcastReceiver {
	private final Home home;
	
	FavoritesUpdateReceiver(Home home) {
		this.home = home;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("FAVORITES_UPDATE_SUCCESS")) {
    	this.home.refreshNotificationBadge();
    }
	}

}
