/*
 * Creates a folder under the picker's current path, using the name typed into the activity's
 * new-folder dialog. It then loads the new folder into the picker and refreshes the list. A folder
 * that already exists, or a failed mkdir, shows a toast instead.
 */
package dalsanex.tingshu.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import dalsanex.tingshutov.R;

import java.io.File;

final class CreateFolderDialogListener implements DialogInterface.OnClickListener {

    final DownloadedDirSelectActivity activity;

    CreateFolderDialogListener(DownloadedDirSelectActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // The name comes from the activity's newFolderDialog, not from the dialog passed in.
        String newFolderName = this.activity.newFolderDialog.getStrNewFolderName();
        String newDirPath;
        if (this.activity.currentPath.endsWith("/")) {
            newDirPath = String.valueOf(this.activity.currentPath) + newFolderName;
        } else {
            newDirPath = String.valueOf(this.activity.currentPath) + "/" + newFolderName;
        }
        File newFolder = new File(newDirPath);
        if (newFolder.exists()) {
            CharSequence text = this.activity.getText(R.string.toast_create_new_folder_failed);
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        } else {
            boolean res = newFolder.mkdir();
            if (res) {
                // Opens the new folder via loadDirectory, then notifies the adapter so the list
                // redraws.
                this.activity.loadDirectory(newDirPath);
                this.activity.dirAdapter.notifyDataSetChanged();
            } else {
                CharSequence text = this.activity.getText(R.string.toast_create_new_folder_failed2);
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
