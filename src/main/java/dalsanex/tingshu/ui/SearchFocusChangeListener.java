/*
 * Switches the search screen between editing and browsing as the search field gains or loses
 * focus. It toggles the search button, the field's background and the panels that cover the
 * results.
 */
package dalsanex.tingshu.ui;

import android.view.View;

import dalsanex.tingshutov.R;

final class SearchFocusChangeListener implements View.OnFocusChangeListener {
    final SearchActivity activity;

    SearchFocusChangeListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // On focus the button shows and the field gets its hover background. The overlay, the web
        // view and any visible keyword panels and title bar are hidden.
        if (hasFocus) {
            activity.searchButton.setVisibility(View.VISIBLE);
            activity.searchEdit
                    .setBackgroundResource(R.drawable.edittext_search_hover);
            activity.invisibleView.setVisibility(View.GONE);
            activity.webView.setVisibility(View.GONE);
            if (activity.keywordsFlow.isShown()) {
                activity.keywordsFlow.setVisibility(View.GONE);
                activity.searchScrollView.setVisibility(View.GONE);
            }
            if (activity.titleLayout.isShown()) {
                activity.titleLayout.setVisibility(View.GONE);
            }
        } else {
            // On losing focus only the overlay and the button change; panels hidden on focus are
            // not shown again here.
            activity.invisibleView.setVisibility(View.VISIBLE);
            activity.searchButton.setVisibility(View.GONE);
        }
    }
}
