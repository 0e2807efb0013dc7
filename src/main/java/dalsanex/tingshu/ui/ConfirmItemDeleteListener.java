/*
 * Confirm button of the delete-item dialog. It removes the file from disk, the item's download
 * record and the item's row at the parent listener's position. It then refreshes the list, and
 * closes the screen once no items remain.
 */
package dalsanex.tingshu.ui;

import android.content.DialogInterface;

import dalsanex.tingshu.download.DownloadManager;
import dalsanex.tingshu.model.DownloadItem;

import java.io.File;

final class ConfirmItemDeleteListener implements DialogInterface.OnClickListener {

    final DeleteItemClickListener parent;

    ConfirmItemDeleteListener(DeleteItemClickListener parent) {
        this.parent = parent;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // The position was captured when the adapter bound this row's delete icon, so it indexes
        // trackList as the list showed it.
        DownloadItem itemToDelete = this.parent.activity.trackList.get(this.parent.position);
        File delFile = new File(itemToDelete.getUrl());
        // The URL is used as a local file path, and a missing file is skipped.
        if (delFile.exists()) {
            delFile.delete();
        }
        // 删除时，将对应的列表项的记录信息删除
        DownloadManager.getInstance().deleteItem(itemToDelete.getMusicId());
        this.parent.activity.trackList.remove(this.parent.position);
        // musicItems may be null or shorter than trackList; it is trimmed only when the
        // position exists in it.
        if (this.parent.activity.musicItems != null && this.parent.activity.musicItems.size() > 0) {
            if (this.parent.position < this.parent.activity.musicItems.size()) {
                this.parent.activity.musicItems.remove(this.parent.position);
            }
        }
        this.parent.activity.adapter.notifyDataSetChanged();
        this.parent.activity.listView.invalidateViews();
        // Once the last track is gone the activity closes instead of showing an empty list.
        if (this.parent.activity.trackList.size() == 0) {
            this.parent.activity.finish();
        }
        dialog.dismiss();
    }
}
