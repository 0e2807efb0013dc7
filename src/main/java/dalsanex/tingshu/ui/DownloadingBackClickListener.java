/*
 * Click listener for the download list's back button; it acts like the system back key by calling
 * onBackPressed.
 */
package dalsanex.tingshu.ui;

import android.view.View;

/**
 * 后退按钮点击事件，直接调用onBackPressed方法
 */
final class DownloadingBackClickListener implements View.OnClickListener
{
    final DownloadingList downloadingList;

    DownloadingBackClickListener(DownloadingList downloadinglist)
    {
        downloadingList = downloadinglist;
    }

    @Override
    public final void onClick(View view)
    {
        downloadingList.onBackPressed();
    }
}
