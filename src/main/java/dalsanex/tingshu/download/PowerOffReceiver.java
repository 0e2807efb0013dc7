/*
 * Passes its service to DownloadService.onPowerDownOrSDEject for every broadcast it receives. The
 * action is not checked, so the registration decides what triggers it.
 */
package dalsanex.tingshu.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 关机广播 "oms.action.POWERDOWN"：停止所有未完成的下载。
 */
final class PowerOffReceiver extends BroadcastReceiver {

	private final DownloadService service;

	PowerOffReceiver(DownloadService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		DownloadService.onPowerDownOrSDEject(service);
	}
}
