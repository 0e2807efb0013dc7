package dalsanex.tingshu.download;

import dalsanex.tingshu.model.DownloadItem;

/**
 * reason: 1 新增, 2 进度, 3 状态改变（停止或完成）, 4 删除, 5 列表重新载入（item 为 null）。
 */
public interface DownloadListener {

	void onDownloadStateChanged(int reason, DownloadItem item);
}
