/*
 * Click listener that sends a tap on the settings screen's back control to the activity's
 * onBackPressed.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class SettingBackClickListener implements View.OnClickListener {
    final Setting activity;

    SettingBackClickListener(Setting activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
