/*
 * Runs a search from the search screen. It hides the result list and keyword views, then puts the
 * query in the shared static SearchActivity.lastQuery. A blank query brings back the idle keyword
 * layout; any other query starts a SearchButtonThread, which searches off the UI thread.
 */
package dalsanex.tingshu.ui;

import android.view.View;

import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

final class SearchButtonClickListener implements View.OnClickListener {
    final SearchActivity parent;

    SearchButtonClickListener(SearchActivity activity) {
        parent = activity;
    }

    @Override
    public final void onClick(View view) {

        parent.resultList.setVisibility(View.GONE);
        parent.keywordsFlow.setVisibility(View.GONE);
        parent.searchScrollView.setVisibility(View.GONE);

        // The search button takes the typed text, trimmed, with each space encoded as %20; for
        // example ' old tales ' becomes 'old%20tales'.
        if (view.getId() == R.id.search_image_button) {
            SearchActivity.lastQuery = parent.searchEdit.getText().toString()
                    .trim().replaceAll(" ", "%20");
        } else {
            // Any other view reuses the previous query and decodes %20 back to spaces for display;
            // a null query clears the field.
            parent.searchEdit.setText(SearchActivity.lastQuery == null
                    ? null : SearchActivity.lastQuery.replace("%20", " "));
        }

        // A query that is null or only whitespace runs no search and shows the title and keyword
        // panels again.
        if (SearchActivity.lastQuery == null
                || SearchActivity.lastQuery.trim().length() == 0) {
            NetworkUtils.hideSoftInput(parent, view);
            parent.searchEdit.setFocusable(false);
            parent.titleLayout.setVisibility(View.VISIBLE);
            parent.keywordsFlow.setVisibility(View.VISIBLE);
            parent.searchScrollView.setVisibility(View.VISIBLE);
        } else {
            NetworkUtils.hideSoftInput(parent, view);
            parent.emptyView.setVisibility(View.GONE);
            parent.keywordsFlow.setVisibility(View.GONE);
            parent.searchScrollView.setVisibility(View.GONE);
            // The thread reads the query from lastQuery, so lastQuery must be set before the
            // thread starts.
            new SearchButtonThread(this).start();
        }
    }
}
