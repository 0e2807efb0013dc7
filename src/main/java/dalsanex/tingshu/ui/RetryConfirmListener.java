/*
 * Confirm button of the 403 error dialog: it passes the item id to the download service's
 * removeDownloadTask2, then closes the dialog.
 */
package dalsanex.tingshu.ui;

import android.content.DialogInterface;

final class RetryConfirmListener implements DialogInterface.OnClickListener {

    final DownloadErrorHandler parent;
    /**
     * 重新下载的文件的在数据表中记录的条目的Id
     */
    private final Long downloadId;

    RetryConfirmListener(DownloadErrorHandler parent, Long downloadItemId) {
        this.parent = parent;
        downloadId = downloadItemId;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Without a download service the dialog still closes, but nothing is removed.
        if (DownloadingList.downloadService != null) {
            DownloadingList.downloadService.getService().removeDownloadTask2(this.downloadId);
        }
        dialog.dismiss();
    }
}
