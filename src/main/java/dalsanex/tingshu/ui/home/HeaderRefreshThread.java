package dalsanex.tingshu.ui.home;

import android.app.Activity;

final class HeaderRefreshThread extends Thread {
    final BannerFragment fragment;
    private final int offset;
    private final int limit;

    /**
     * Loads BannerFragment header data from offset 0 with the given limit, off the UI thread.
     */
    HeaderRefreshThread(BannerFragment bannerfragment, int i) {
        super();
        fragment = bannerfragment;
        offset = 0;
        limit = i;
    }

    @Override
    public void run() {
        // Skips loading entirely while no activity is attached.
        if (fragment.activity == null) {
            fragment.activity = fragment.getActivity();
        }
        if (fragment.activity != null) {
            BannerFragment.loadHeaderData(fragment, offset, limit);
            ((Activity) fragment.activity).runOnUiThread(new UpdateListRunnable(this));
        }
    }
}
