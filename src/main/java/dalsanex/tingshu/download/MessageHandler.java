/*
 * Turns DownloadService messages into short toasts, with the text taken from the service's string
 * resources. Only message 4 also changes data: before its toast, it marks the item named by
 * item_id as stopped (type 4) and saves it through the service's download manager. Unknown codes
 * are ignored.
 */
package dalsanex.tingshu.download;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import dalsanex.tingshu.model.DownloadItem;
import dalsanex.tingshutov.R;

/**
 * DownloadService 的提示消息：1 下载完成（"file.name"），4 没有存储卡或空间不足（可带 "item_id"），
 * 7 网络超时，8 下载失败，10 重复下载，13 正在停止，14 没有等待中的任务。
 */
final class MessageHandler extends Handler {

	private final DownloadService service;

	MessageHandler(DownloadService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			show(msg.getData().getString(DownloadService.EXTRA_NAME) + service.getString(R.string.downloadcomplete));
			break;
		case 4:
			// 存储不可用时新加入的条目不会开始下载，标为停止
			DownloadItem item = service.downloadDao.getItem(msg.getData().getLong("item_id", -1L));
			if (item != null) {
				item.setType(4);
				service.downloadDao.updateItem(item);
			}
			show(service.getString(R.string.download_no_sdcard));
			break;
		case 7:
			show(service.getString(R.string.download_network_exception));
			break;
		case 8:
			show(service.getString(R.string.download_faield));
			break;
		case 10:
			show(service.getString(R.string.download_dupicate));
			break;
		case 13:
			show(service.getString(R.string.stopping));
			break;
		case 14:
			show(service.getString(R.string.no_downloading));
			break;
		default:
			break;
		}
	}

	private void show(String text) {
		Toast.makeText(service, text, Toast.LENGTH_SHORT).show();
	}
}
