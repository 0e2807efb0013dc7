/*
 * Click listener that makes a view act as the login screen's back button by calling onBackPressed.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class LoginBackClickListener implements View.OnClickListener {
    final UserLoginActivity activity;

    LoginBackClickListener(UserLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
