/*
 * Handles download status messages for the downloading list. For a valid item id with status 403
 * it shows a dialog naming the chapter, and the dialog's confirm button passes the item id on to
 * RetryConfirmListener. Messages with any other what code, and any other status, are ignored.
 */
package dalsanex.tingshu.ui;

import android.util.Log;
import android.os.Handler;
import android.os.Message;

import dalsanex.tingshu.download.DownloadService;
import dalsanex.tingshu.model.DownloadItem;
import dalsanex.tingshu.utils.Logger;
import dalsanex.tingshu.view.CustomDialog;
import dalsanex.tingshutov.R;

final class DownloadErrorHandler extends Handler {

    final DownloadingList list;

    DownloadErrorHandler(DownloadingList list) {
        this.list = list;
    }

    public final void handleMessage(Message msg) {
        // DownloadStatusReceiver also builds its messages with what 100.
        if (msg.what != 100) {
            return;
        }
        Long downloadItemId = msg.getData()
                .getLong(DownloadService.KEY_ITEM_ID);
        Long status = msg.getData().getLong(
                DownloadService.KEY_STATUS_CODE);
        // a 403 status means the download address is no longer valid
        if (downloadItemId >= 0 && status == 403) {
            try {
                DownloadItem obj = this.list.downloadManager.getItem(downloadItemId);
                // The item may already be gone from the download manager, in which case nothing is
                // shown.
                if (obj == null) {
                    return;
                }
                // The artist is the chapter name; its extension is kept apart in getPath().
                String musicName = obj.getArtist();
                String errorInfo = String
                        .format(this.list.getString(R.string.download_urlnoeffect),
                                musicName);
                (new CustomDialog.Builder(this.list, R.style.dialogs))
                        .setMessage(errorInfo)
                        .setOkButton(R.string.confirm, new RetryConfirmListener(this, downloadItemId))
                        .setCancelButton(R.string.cancel, new RetryCancelListener(this))
                        .create().show();
            } catch (Exception e) {
                // Any failure while building the dialog is logged instead of escaping the handler.
                Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            }
        }
    }
}
