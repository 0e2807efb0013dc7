/*
 * Starts a search for a tapped hot word. The word becomes the shared lastQuery, the browsing
 * panels are hidden, a progress view is shown and a SearchHotWordThread runs the search.
 */
package dalsanex.tingshu.ui;

import android.view.View;
import android.widget.TextView;

import dalsanex.tingshu.utils.NetworkUtils;

final class SearchHotWordClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchHotWordClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // If the view is not a TextView, the cast fails silently and the previous lastQuery is
        // searched instead.
        try {
            SearchActivity.lastQuery = ((TextView) v).getText().toString();
        } catch (Exception e) {
        }
        activity.resultList.setVisibility(View.GONE);
        activity.keywordsFlow.setVisibility(View.GONE);
        activity.searchScrollView.setVisibility(View.GONE);
        activity.titleLayout.setVisibility(View.GONE);

        NetworkUtils.hideSoftInput(activity, v);
        activity.emptyView.setVisibility(View.GONE);
        activity.progressView.setVisibility(View.VISIBLE);
        new SearchHotWordThread(this).start();
    }
}
