/*
 * Background thread that calls SearchActivity.searchBooks with the static lastQuery, then sends
 * empty message 2 to the activity's handler.
 */
package dalsanex.tingshu.ui;

final class SearchButtonThread extends Thread {
    final SearchButtonClickListener parent;

    SearchButtonThread(SearchButtonClickListener ptr) {
        parent = ptr;
    }

    @Override
    public final void run() {
        SearchActivity.searchBooks(parent.parent, SearchActivity.lastQuery);
        parent.parent.handler.sendEmptyMessage(2);
    }
}
