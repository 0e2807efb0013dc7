/*
 * Click listener that closes the search activity with finish(), so the activity's own
 * onBackPressed handling is not run.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class SearchBackClickListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchBackClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
