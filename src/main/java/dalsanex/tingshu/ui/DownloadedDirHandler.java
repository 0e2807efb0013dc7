/*
 * Handles the downloaded-items screen's messages. What 1 refreshes progress and schedules the next
 * update, what 2 shows an error dialog whose button closes the screen, and what 3 redraws the
 * list; other codes are ignored.
 */
package dalsanex.tingshu.ui;

import android.os.Handler;
import android.os.Message;

import dalsanex.tingshu.view.CustomDialog;
import dalsanex.tingshutov.R;

final class DownloadedDirHandler extends Handler {

    final DownloadedDirActivity activity;

    DownloadedDirHandler(DownloadedDirActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            // The value that updateProgress returns is handed to postUpdate for the next refresh.
            long next = this.activity.updateProgress();
            DownloadedDirActivity.postUpdate(this.activity, next);
            break;
        case 2:
            new CustomDialog.Builder(this.activity, R.style.dialogs)
            .setTitle(R.string.service_start_error_title)
            .setMessage(R.string.service_start_error_msg)
            .setOkButton(R.string.service_start_error_button, new FinishOnDismissListener(this))
            .create()
            .show();
            break;
        case 3:
            DownloadedDirAdapter adapter = (DownloadedDirAdapter)this.activity.listView.getAdapter();
            adapter.notifyDataSetChanged();
        }
    }
}
