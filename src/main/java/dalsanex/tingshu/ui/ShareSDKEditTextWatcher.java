/*
 * Keeps the share editor's character counter in step with its text field, updating it on every
 * text change.
 */
package dalsanex.tingshu.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class ShareSDKEditTextWatcher implements TextWatcher {
    final ShareSDKEditActivity activity;

    ShareSDKEditTextWatcher(ShareSDKEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s,
                                        int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s,
                                    int start, int lengthBefore, int lengthAfter) {
        // The count is read from the field itself, not from the callback arguments; for example,
        // 12 characters shows '12/140'.
        int count = activity.contentEditText.getText().length();
        activity.contentCountTextView.setText(new StringBuilder(String.valueOf(count)).append("/140").toString());
    }
}
