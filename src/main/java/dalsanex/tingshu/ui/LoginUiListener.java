/*
 * Base listener for Tencent login callbacks. onComplete forwards the response to handleJson, which
 * does nothing here and is overridden by QqLoginListener. Errors show their message in a long
 * toast, and cancellation is ignored.
 */
package dalsanex.tingshu.ui;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class LoginUiListener implements IUiListener {
    final UserLoginActivity activity;

    LoginUiListener(UserLoginActivity activity) {
        this.activity = activity;
    }

    protected void handleJson(JSONObject response) {
    }

    @Override
    public void onComplete(JSONObject response) {
        handleJson(response);
    }

    @Override
    public void onError(UiError e) {
        Toast.makeText(activity, e.errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancel() {
        // Intentionally do nothing
    }
}
