/*
 * PlatformActionListener whose three callbacks do nothing. The auth listener installs it before
 * following an account, so the completion, cancel or error of that follow call is ignored.
 */
package dalsanex.tingshu.ui;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class ShareSDKNoOpListener implements PlatformActionListener {
    final ShareSDKActivity activity;

    ShareSDKNoOpListener(ShareSDKActivity shareSDKActivity) {
        activity = shareSDKActivity;
    }

    @Override
    public final void onCancel(Platform platform, int action) {

    }

    @Override
    public final void onComplete(Platform platform, int action,
                                 HashMap<String, Object> result) {
    }

    @Override
    public final void onError(Platform platform, int action,
                              Throwable throwable) {

    }
}
