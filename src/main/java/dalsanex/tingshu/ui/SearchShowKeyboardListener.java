/*
 * Makes the search field editable again, gives it focus and toggles the soft keyboard.
 */
package dalsanex.tingshu.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SearchShowKeyboardListener implements View.OnClickListener {
    final SearchActivity activity;

    SearchShowKeyboardListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Both focus flags are restored because the search-button listener makes the field
        // unfocusable when the query is blank.
        activity.searchEdit.setFocusable(true);
        activity.searchEdit.setFocusableInTouchMode(true);
        activity.searchEdit.requestFocus();

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
