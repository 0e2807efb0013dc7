/*
 * Turns a completed QQ login response into an app login. The openid is read from the JSON,
 * prefixed with "QQ_" and passed to the activity's login together with the clicked view.
 */
package dalsanex.tingshu.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import dalsanex.tingshu.utils.Logger;
import dalsanex.tingshutov.R;

import org.json.JSONException;
import org.json.JSONObject;

final class QqLoginListener extends LoginUiListener {
    final UserLoginClickListener clickListener;
    private final View view;

    QqLoginListener(UserLoginClickListener clickListener, UserLoginActivity activity, View v) {
        super(activity);
        this.clickListener = clickListener;
        this.view = v;
    }

    @Override
    protected final void handleJson(JSONObject response) {
        try {
            String openId = response.getString("openid");
            // For openid "123" the account becomes "QQ_123". An empty openid gets the failure
            // toast instead.
            if (openId != null && !"".equals(openId)) {
                String accountName = "QQ_" + openId;
                // UserLoginClickListener builds this listener with its own activity, so this is
                // the same activity the base class holds.
                clickListener.activity.login(view, accountName);
            } else {
                Toast.makeText(clickListener.activity, R.string.toast_get_qq_info_failed, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A response without "openid" ends up here. It is logged, and the user sees a
            // toast.
            Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
            Toast.makeText(clickListener.activity, R.string.toast_get_qq_info_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
