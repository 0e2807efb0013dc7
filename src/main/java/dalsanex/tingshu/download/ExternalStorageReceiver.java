/*
 * Passes storage broadcasts to static DownloadService handlers. Eject goes to the handler that
 * also shows a message, mounted goes to the mount handler, and other actions are ignored.
 */
package dalsanex.tingshu.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 存储卡拔出时停止未完成的下载（已在停止的给出提示），重新挂载时停止正在下载的任务。
 */
final class ExternalStorageReceiver extends BroadcastReceiver {

	private final DownloadService service;

	ExternalStorageReceiver(DownloadService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_MEDIA_EJECT.equals(intent.getAction())) {
			DownloadService.onPowerDownOrSDEjectWithTip(service);
		} else if (Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction())) {
			DownloadService.onSdcardMounted(service);
		}
	}
}
