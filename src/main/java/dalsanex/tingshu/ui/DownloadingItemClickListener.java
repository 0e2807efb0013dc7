/*
 * Opens the task menu for the tapped row of the download list, passing the row position so
 * DownloadingList can pick that task.
 */
package dalsanex.tingshu.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * 正在下载页面下载项点击事件
 */
final class DownloadingItemClickListener implements AdapterView.OnItemClickListener
{
    final DownloadingList downloadingList;

    DownloadingItemClickListener(DownloadingList downloadinglist)
    {
        downloadingList = downloadinglist;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        DownloadingList.showTaskMenu(downloadingList, i);
    }
}
