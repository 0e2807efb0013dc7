/*
 * Base list screen that listens for the network error broadcast between onCreate and onDestroy. On
 * that broadcast, refreshContent calls the overridable hideProgressView.
 */
package dalsanex.tingshu.ui;

import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

/**
 * 二级列表页面的基类。网络出错的广播(broadcast_network_error)到达时刷新页面，隐藏加载进度。
 */
public class SubActivity extends ListActivity {
	private BroadcastReceiver receiver;

	/**
	 * 加载结束时隐藏进度，子类隐藏各自的进度View后再调用super
	 */
	public void hideProgressView() {
	}

	/**
	 * Final, so subclasses change this only through hideProgressView.
	 */
	final void refreshContent() {
		hideProgressView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		receiver = new SubActivityReceiver(this);
		// RECEIVER_NOT_EXPORTED keeps out broadcasts from other apps. The unregister in onDestroy
		// pairs with this call.
		registerReceiver(receiver, new IntentFilter("broadcast_network_error"), RECEIVER_NOT_EXPORTED);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
