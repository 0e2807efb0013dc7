/*
 * Scrolls the host's list to the row position that MoreClickListener stored in instanceCounter on
 * the last expand.
 */
package dalsanex.tingshu.ui.home;

final class ScrollToPositionRunnable implements Runnable {
    final MoreClickListener clickListener;

    ScrollToPositionRunnable(MoreClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void run() {
        clickListener.adapter.host.listView.setSelection(HomeTopicFragment.instanceCounter);
    }
}
