/*
 * Reloads the recent list each time a broadcast it is registered for arrives; RecentlyFragment
 * registers it for FAVORITES_UPDATE_SUCCESS. onReceive runs on the main thread, and the reload it
 * starts runs on a RecentlyLoadThread.
 */
package dalsanex.tingshu.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到更新广播后重新加载最近收听列表
 * @see BroadcastReceiver
 *
 */
final class RecentlyUpdateReceiver extends BroadcastReceiver {
	final RecentlyFragment fragment;

	RecentlyUpdateReceiver(RecentlyFragment recentfragment) {
		super();
		fragment = recentfragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) 
	{
		//重新加载最近收听信息
		fragment.loadRecently();
	}
}
