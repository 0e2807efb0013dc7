/*
 * Back button handler for the user center; each click calls the activity's onBackPressed.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class UserCenterBackListener implements View.OnClickListener
{
    final UserCenter activity;

    UserCenterBackListener(UserCenter usercenter)
    {
        super();
        activity = usercenter;
    }

    public final void onClick(View view)
    {
        activity.onBackPressed();
    }
}
