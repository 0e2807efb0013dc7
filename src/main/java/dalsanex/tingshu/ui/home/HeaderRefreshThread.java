/*
 * After fetchComments fills BookCommentsFragment's data on this worker thread, an
 * UpdateListRunnable is posted to the UI thread to refresh its views. The context falls back to
 * getActivity; if both are null, nothing is fetched or posted.
 */
package dalsanex.tingshu.ui.home;

import android.app.Activity;

final class HeaderRefreshThread extends Thread {
    final BookCommentsFragment fragment;
    private final int offset;
    private final int limit;

    /**
     * Loads BookCommentsFragment comments from offset 0 with the given limit, off the UI thread.
     */
    HeaderRefreshThread(BookCommentsFragment bannerfragment, int i) {
        super();
        fragment = bannerfragment;
        offset = 0;
        limit = i;
    }

    @Override
    public void run() {
        if (fragment.context == null) {
            fragment.context = fragment.getActivity();
        }
        if (fragment.context != null) {
            BookCommentsFragment.fetchComments(fragment, offset, limit);
            ((Activity) fragment.context).runOnUiThread(new UpdateListRunnable(this));
        }
    }
}
