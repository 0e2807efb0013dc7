/*
 * Handles the OK button of the banner download-confirmation dialog built in
 * TopicFragment.handleBannerClick. It starts DownloadService with an intent carrying a file name,
 * the ".apk" type, the URL and a numeric book id, then dismisses the dialog.
 */
package dalsanex.tingshu.ui.home;

import android.util.Log;
import android.content.DialogInterface;
import android.content.Intent;

import dalsanex.tingshu.download.DownloadService;
import dalsanex.tingshu.ui.DownloadingList;
import dalsanex.tingshu.utils.Logger;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {
    private final String title;
    private final String downloadUrl;
    private final String topicId;
    final TopicFragment fragment;

    /**
     * Arguments arrive in the order title, download URL, topic id, the same order
     * handleBannerClick passes them.
     */
    public DownloadConfirmListener(TopicFragment topicfragment, String s, String s1, String s2) {
        super();
        fragment = topicfragment;
        topicId = s2;
        title = s;
        downloadUrl = s1;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        Intent intent = new Intent(fragment.context, DownloadService.class);
        intent.putExtra(DownloadingList.EXTRA_STATE, "downloading");
        // Slashes and backslashes become dots so the name has no path separators, e.g. "a/b\c"
        // becomes "a.b.c".
        String s = title.replace('/', '.').replace('\\', '.');
        intent.putExtra(DownloadService.EXTRA_NAME, s);
        intent.putExtra(DownloadService.EXTRA_TYPE, ".apk");
        intent.putExtra(DownloadService.EXTRA_URL, downloadUrl);
        try {
            // A topic id that is not a valid long, or is null, makes parseLong throw; the book id
            // is then -1 and the error is logged.
            intent.putExtra(DownloadService.EXTRA_BOOK_ID, Long.parseLong(topicId));
        } catch (Exception exception) {
            intent.putExtra(DownloadService.EXTRA_BOOK_ID, -1L);
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(exception));
        }
        fragment.context.startService(intent);
        dialoginterface.dismiss();
    }
}
