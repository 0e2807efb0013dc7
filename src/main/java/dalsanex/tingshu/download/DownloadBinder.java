package dalsanex.tingshu.download;

import android.os.Binder;

/**
 * 绑定 DownloadService 得到的 Binder。调用方用不同的名字取得控制对象，都是同一个服务。
 */
public class DownloadBinder extends Binder {

	private final DownloadService service;

	public DownloadBinder(DownloadService service) {
		this.service = service;
	}

	public DownloadService getService() {
		return service;
	}

	public DownloadService getController() {
		return service;
	}

	public DownloadService getDownloader() {
		return service;
	}

	public DownloadService getTaskManager() {
		return service;
	}

	public DownloadService getDownloadManager() {
		return service;
	}
}
