/*
 * Background thread for hot-word searches; like the search-button thread, it calls searchBooks
 * with lastQuery and then sends empty message 2 to the activity handler.
 */
package dalsanex.tingshu.ui;

final class SearchHotWordThread extends Thread {
    final SearchHotWordClickListener parent;

    SearchHotWordThread(SearchHotWordClickListener ptr) {
        parent = ptr;
    }

    @Override
    public final void run() {
        SearchActivity.searchBooks(parent.activity, SearchActivity.lastQuery);
        parent.activity.handler.sendEmptyMessage(2);
    }
}
