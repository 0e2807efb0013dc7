/*
 * Calls fragment.loadFavorites for any broadcast it receives. The action and extras are never
 * read, so which broadcasts trigger a reload depends only on how the receiver is registered.
 */
package dalsanex.tingshu.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收藏夹 - 收到 FAVORITES_UPDATE_SUCCESS / FAVORITES_STATE_UPDATE_IN_NOTIFICATION 后重新加载
 */
final class RefreshReceiver extends BroadcastReceiver {
	final FavoritesFragment fragment;

	RefreshReceiver(FavoritesFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		fragment.loadFavorites();
	}
}
