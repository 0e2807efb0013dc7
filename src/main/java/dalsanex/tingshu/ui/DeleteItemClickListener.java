/*
 * Click listener for a downloaded row's delete icon. It shows a warning dialog whose confirm and
 * cancel listeners read this object's activity and position.
 */
package dalsanex.tingshu.ui;

import android.view.View;

import dalsanex.tingshu.view.CustomDialog;
import dalsanex.tingshutov.R;

final class DeleteItemClickListener implements View.OnClickListener {

    final DownloadedDirActivity activity;
    /**
     * Row index in the activity's trackList, set when the adapter binds the row.
     */
    int position;

    public DeleteItemClickListener(DownloadedDirActivity activity,int pos) {
        this.activity = activity;
        this.position = pos;
    }

    public final void onClick(View view) {
        (new CustomDialog.Builder(this.activity, R.style.dialogs))
        .setTitle(R.string.warning)
        .setMessage(R.string.del_comfirm)
        .setOkButton(R.string.confirm, new ConfirmItemDeleteListener(this))
        .setCancelButton(R.string.cancel, new CancelItemDeleteListener(this))
        .create()
        .show();
    }
}
