/*
 * Touch listener that changes the search button's text colour while it is pressed: white on press,
 * and a fixed colour on release.
 */
package dalsanex.tingshu.ui;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import dalsanex.tingshutov.R;

final class SearchButtonTouchListener implements View.OnTouchListener {
    final SearchActivity activity;

    SearchButtonTouchListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (view.getId() == R.id.search_image_button) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                activity.searchButton.setTextColor(Color.parseColor("#cd4e36"));
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                activity.searchButton.setTextColor(Color.parseColor("#ffffff"));
            }
        }
        // Returning false leaves the event unconsumed, so the button's click listener still fires.
        return false;
    }
}
