/*
 * Handles the directory picker's two buttons. One opens a dialog for naming a new folder. The
 * other saves the current path as the download directory, both in AppConfig and in the "Tingshu"
 * preferences, and then closes the picker.
 */
package dalsanex.tingshu.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import dalsanex.tingshu.common.AppConfig;
import dalsanex.tingshu.view.CustomDialog;
import dalsanex.tingshutov.R;

import com.umeng.analytics.MobclickAgent;

final class DirSelectClickListener implements View.OnClickListener {

    final DownloadedDirSelectActivity activity;

    DirSelectClickListener(DownloadedDirSelectActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_new_folder:
            // The builder is stored on the activity, and its input box is fetched after create();
            // CreateFolderConfirmListener later reads the typed name from folderNameInput.
            this.activity.dialogBuilder = new CustomDialog.Builder(this.activity, R.style.dialogs)
                    .setTitle(R.string.hint_new_folder_name)
                    .setInput("")
                    .setOkButton(R.string.btn_set_as_download_dir, 
                                 new CreateFolderConfirmListener(this));
            CustomDialog dialog = this.activity.dialogBuilder.create();
            this.activity.folderNameInput = this.activity.dialogBuilder.getEditTest();
            dialog.show();
            break;
        case R.id.btn_select_folder:
            // The saved directory always ends with "/", so "/sdcard/books" becomes
            // "/sdcard/books/".
            if (this.activity.currentPath.endsWith("/")) {
                AppConfig.downloadDir = this.activity.currentPath;
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(this.activity.currentPath);
                sb.append("/");
                AppConfig.downloadDir = sb.toString();
            }
            SharedPreferences config = this.activity.getSharedPreferences("Tingshu", Context.MODE_PRIVATE);
            // The stored value is read before it is overwritten, so the event fires only when the
            // path changes; a null stored value counts as a change.
            String dir = config.getString("download_dir_path", null);
            // 统计用户下载路径修改状况
            if (!AppConfig.downloadDir.equals(dir)) {
                MobclickAgent.onEvent(this.activity, "user_modify_download_path");
            }
            // commit() writes synchronously before finish() closes the picker.
            config.edit().putString("download_dir_path", AppConfig.downloadDir).commit();
            this.activity.finish();
        }
    }
}
