/*
 * Click listener that makes a view act as the password change screen's back button by calling
 * onBackPressed.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class ModifyPwdBackListener implements View.OnClickListener {
    final UserModifyPwdActivty activity;

    ModifyPwdBackListener(UserModifyPwdActivty activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
