/*
 * Local binder that returns the DownloadService it was created with, so bound clients call the
 * service object directly.
 */
package dalsanex.tingshu.download;

import android.os.Binder;

/**
 * 绑定 DownloadService 得到的 Binder。调用方由 getService() 取得服务。
 */
public class DownloadBinder extends Binder {

	private final DownloadService service;

	public DownloadBinder(DownloadService service) {
		this.service = service;
	}

	public DownloadService getService() {
		return service;
	}
}
