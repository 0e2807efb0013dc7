/*
 * OK button of the new-folder dialog in the directory picker. It reads the typed name, joins it to
 * the current path, creates the folder and opens it. It shows a toast when the folder already
 * exists or mkdir fails, and it closes the dialog in every case.
 */
package dalsanex.tingshu.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import dalsanex.tingshutov.R;

import java.io.File;

final class CreateFolderConfirmListener implements DialogInterface.OnClickListener {

    final DirSelectClickListener parent;

    CreateFolderConfirmListener(DirSelectClickListener parent) {
        this.parent = parent;
    }

    public final void onClick(DialogInterface dialog, int which) {
        String newFolderName = this.parent.activity.folderNameInput.getText().toString();
        String newDirPath;
        // Join with exactly one slash: with the name "books", a currentPath of "/sdcard/" or of
        // "/sdcard" both give "/sdcard/books".
        if (this.parent.activity.currentPath.endsWith("/")) {
            newDirPath = String.valueOf(this.parent.activity.currentPath) + newFolderName;
        } else {
            newDirPath = String.valueOf(this.parent.activity.currentPath) + "/" + newFolderName;
        }
        File newFolder = new File(newDirPath);
        if (newFolder.exists()) {
            CharSequence text = this.parent.activity
                    .getText(R.string.toast_create_new_folder_failed);
            Toast.makeText(parent.activity, text, Toast.LENGTH_SHORT).show();
        } else {
            // mkdir creates only the last path element, so it returns false when the parent is
            // missing or cannot be written.
            boolean res = newFolder.mkdir();
            if (res) {
                this.parent.activity.loadDirectory(newDirPath);
                this.parent.activity.dirAdapter.notifyDataSetChanged();
            } else {
                CharSequence text = this.parent.activity
                        .getText(R.string.toast_create_new_folder_failed2);
                Toast.makeText(parent.activity, text, Toast.LENGTH_SHORT).show();
            }
        }
        dialog.dismiss();
    }
}
