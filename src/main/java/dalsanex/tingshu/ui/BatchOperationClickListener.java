/*
 * Routes clicks from the downloading list's batch buttons by view id. Pausing all or deleting all
 * first asks for confirmation in a dialog, while starting all runs at once. The listeners on each
 * dialog's buttons receive this object and reach the list through its list field.
 */
package dalsanex.tingshu.ui;

import android.view.View;

import dalsanex.tingshu.view.CustomDialog;
import dalsanex.tingshutov.R;

final class BatchOperationClickListener implements View.OnClickListener {
    final DownloadingList list;

    BatchOperationClickListener(DownloadingList list) {
        this.list = list;
    }

    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.pause_all_download:
            new CustomDialog.Builder(list, R.style.dialogs)
            .setTitle(R.string.dialog_title_operation_confirm)
            .setMessage(R.string.dialog_message_pause_all_download)
            .setOkButton(R.string.confirm, new PauseAllConfirmListener(this))
            .setCancelButton(R.string.cancel, new PauseAllCancelListener(this))
            .create()
            .show();
            break;
        // Starting every download has no confirm step and calls the list directly.
        case R.id.start_all_download:
            this.list.startAllDownloads();
            break;
        case R.id.delete_all_download:
            new CustomDialog.Builder(this.list, R.style.dialogs)
            .setTitle(R.string.dialog_title_operation_confirm)
            .setMessage(R.string.dialog_message_delete_all_download)
            .setOkButton(R.string.confirm, new DeleteAllConfirmListener(this))
            .setCancelButton(R.string.cancel, new DialogDismissListener(this))
            .create()
            .show();
            break;
        }
    }

}
