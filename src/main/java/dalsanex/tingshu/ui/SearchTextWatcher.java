/*
 * Switches the search button's label as the query changes: cancel while the box is empty, search
 * once it holds any text.
 */
package dalsanex.tingshu.ui;

import android.text.Editable;
import android.text.TextWatcher;

import dalsanex.tingshutov.R;

final class SearchTextWatcher implements TextWatcher {

	final SearchActivity activity;

	SearchTextWatcher(SearchActivity activity) {
		super();
		this.activity = activity;
	}

	public final void afterTextChanged(Editable s) {
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Runs on every edit, so deleting the last character brings back the cancel label.
		if (s.length() <= 0)
			this.activity.searchButton.setText(R.string.cancel);
		else
			this.activity.searchButton.setText(R.string.search_button);
	}
}
