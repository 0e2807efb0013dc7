/*
 * Dispatches clicks on the password change screen. The submit button hands its view to the
 * activity's static submitPasswordChange, and the password protection row opens
 * PasswordProtectionSettingActivity. Other views are ignored.
 */
package dalsanex.tingshu.ui;

import android.content.Intent;
import android.view.View;

import dalsanex.tingshutov.R;

final class ModifyPwdClickListener implements View.OnClickListener {
    final UserModifyPwdActivty activity;

    ModifyPwdClickListener(UserModifyPwdActivty activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.changepwd_submit:
                UserModifyPwdActivty.submitPasswordChange(activity, v);
                break;
            case R.id.pwdProtectionLinearLayout:
                Intent intent = new Intent();
                intent.setClass(activity, PasswordProtectionSettingActivity.class);
                activity.startActivity(intent);
                break;
        }
    }
}
