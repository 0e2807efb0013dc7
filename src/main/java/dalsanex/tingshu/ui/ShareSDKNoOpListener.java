package dalsanex.tingshu.ui;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * Listener that ignores every callback. It is installed before followFriend so follow results do
 * not reach ShareSDKAuthListener.
 */
final class ShareSDKNoOpListener implements PlatformActionListener {
    final ShareSDKActivity activity;

    ShareSDKNoOpListener(ShareSDKActivity shareSDKActivity) {
        activity = shareSDKActivity;
    }

    @Override
    public final void onCancel(Platform paramPlatform, int paramInt) {

    }

    @Override
    public final void onComplete(Platform paramPlatform, int paramInt,
                                 HashMap<String, Object> paramHashMap) {
    }

    @Override
    public final void onError(Platform paramPlatform, int paramInt,
                              Throwable paramThrowable) {

    }
}
