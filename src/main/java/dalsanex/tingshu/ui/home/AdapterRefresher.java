/*
 * Runnable that makes the load thread's fragment adapter redraw from its current items, and does
 * nothing when no adapter exists yet.
 */
package dalsanex.tingshu.ui.home;

/**
 * 最近在播 - 刷新列表的 Runnable
 */
final class AdapterRefresher implements Runnable {

    final RecentlyLoadThread owner;

    AdapterRefresher(RecentlyLoadThread _owner) {
        super();
        owner = _owner;
    }

    public final void run() {
        if (owner.fragment.adapter != null) {
            owner.fragment.adapter.notifyDataSetChanged();
        }
    }

}
