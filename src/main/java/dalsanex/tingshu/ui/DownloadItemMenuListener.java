/*
 * Handles taps in a download item's pop-up menu, where the mode chosen when the menu was built
 * decides what each row position does. In mode 1 the rows are stop, remove and close; in mode 4
 * they are start, remove and close; in any other mode they are stop, start, remove and close.
 * Starting first checks the network and the Wi-Fi-only preference. Each tap closes the dialog, but
 * only while DownloadingList.downloadService is not null.
 */
package dalsanex.tingshu.ui;

import android.content.Context;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

final class DownloadItemMenuListener implements AdapterView.OnItemClickListener {

    /**
     * The activity used as the context for toasts and the preference lookup.
     */
    final DownloadingList list;
    /**
     * 菜单的模式，决定各菜单项对应的操作
     */
    private final int mode;
    /**
     * 点击菜单需要对文件操作时，需要文件在数据表中的条目Id
     */
    private final long itemId;
    private final Dialog dialog;

    DownloadItemMenuListener(DownloadingList list, int mode, long itemId, Dialog dialog) {
        this.list = list;
        this.mode = mode;
        this.itemId = itemId;
        this.dialog = dialog;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // With no download service the tap does nothing, not even close the menu.
        if (DownloadingList.downloadService != null) {
            switch (this.mode) {
            // Mode 1 has no start row; position 0 stops the task with the flag set to true.
            case 1: {
                switch (position) {
                case 0:
                    DownloadingList.downloadService.getService().stopDownloadTask2(this.itemId, true);
                    break;
                case 1:
                    DownloadingList.downloadService.getService().removeDownloadTask2(this.itemId);
                    break;
                case 2:
                    dialog.dismiss();
                    break;
                }
                break;
            }
            // Mode 4 has no stop row; position 0 starts the task after the network checks.
            case 4: {
                switch (position) {
                case 0:
                    // Starting is refused with a toast when no network is available.
                    if (!NetworkUtils.isNetworkAvailable(list)) {
                        Toast.makeText(list, R.string.toast_cannot_download_without_internet, Toast.LENGTH_SHORT).show();
                    } else {
                        SharedPreferences pref = list.getSharedPreferences("Tingshu", Context.MODE_PRIVATE);
                        // Wi-Fi-only defaults to false, so with no saved setting any connection
                        // may start the download.
                        boolean onlyWifi = pref.getBoolean("pref_only_download_with_wifi", false);
                        if (onlyWifi && !NetworkUtils.isWifiConnected(list)) {
                            Toast.makeText(list, R.string.toast_cannot_download_without_wifi, Toast.LENGTH_SHORT).show();
                        } else {
                            DownloadingList.downloadService.getService().startDownloadTask2(this.itemId);
                        }
                    }
                    break;
                case 1:
                    DownloadingList.downloadService.getService().removeDownloadTask2(this.itemId);
                    break;
                case 2:
                    dialog.dismiss();
                    break;
                }
                break;
            }
            // Any mode other than 1 and 4 has four rows, so close sits at position 3 here instead
            // of 2.
            default: {
                switch (position) {
                case 0:
                    DownloadingList.downloadService.getService().stopDownloadTask2(this.itemId, true);
                    break;
                case 1:
                    if (!NetworkUtils.isNetworkAvailable(list)) {
                        Toast.makeText(list, R.string.toast_cannot_download_without_internet, Toast.LENGTH_SHORT).show();
                    } else {
                        SharedPreferences pref = list.getSharedPreferences("Tingshu", Context.MODE_PRIVATE);
                        boolean onlyWifi = pref.getBoolean("pref_only_download_with_wifi", false);
                        if (onlyWifi && !NetworkUtils.isWifiConnected(list)) {
                            Toast.makeText(list, R.string.toast_cannot_download_without_wifi, Toast.LENGTH_SHORT).show();
                        } else {
                            DownloadingList.downloadService.getService().startDownloadTask2(this.itemId);
                        }
                    }
                    break;
                case 2:
                    DownloadingList.downloadService.getService().removeDownloadTask2(this.itemId);
                    break;
                case 3:
                    dialog.dismiss();
                    break;
                }
            }
            }
            // Runs after every branch, so any tap, including an unmatched position, closes the
            // menu.
            dialog.dismiss();
        }
    }
}
