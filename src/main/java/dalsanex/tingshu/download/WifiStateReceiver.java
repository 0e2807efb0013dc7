/*
 * Reacts only to Wi-Fi state broadcasts that report disabled; a missing state reads as -1 and is
 * ignored. When the Wi-Fi-only preference is set, it asks the service to stop waiting downloads,
 * passing true.
 */
package dalsanex.tingshu.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

/**
 * 设置了仅在 Wi-Fi 下下载时，Wi-Fi 关闭后停止下载并提示。
 */
final class WifiStateReceiver extends BroadcastReceiver {

	private final DownloadService service;

	WifiStateReceiver(DownloadService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1) == WifiManager.WIFI_STATE_DISABLED
				&& context.getSharedPreferences("Tingshu", Context.MODE_PRIVATE).getBoolean("pref_only_download_with_wifi", false)) {
			service.stopWaitingDownloads(true);
		}
	}
}
