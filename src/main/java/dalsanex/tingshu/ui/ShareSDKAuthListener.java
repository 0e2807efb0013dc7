/*
 * Handles ShareSDK results after a platform authorization. On success it follows a fixed account
 * on the two Weibo platforms and reads the user's name, gender and icon from the platform
 * database. It passes these to ShareSDKActivity.shareInBackground and refreshes the share
 * parameters. Cancel and error are only logged.
 */
package dalsanex.tingshu.ui;

import android.util.Log;

import dalsanex.tingshu.utils.Logger;
import dalsanex.tingshutov.R;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;

import java.util.HashMap;

final class ShareSDKAuthListener implements PlatformActionListener {
    final ShareSDKActivity activity;

    ShareSDKAuthListener(ShareSDKActivity shareSDKActivity) {
        activity = shareSDKActivity;
    }

    @Override
    public final void onCancel(Platform platform, int action) {
        Logger.logWithSource(Log.INFO, activity.TAG + " onCancel", platform.getName());
    }

    @Override
    public final void onComplete(Platform platform, int action,
                                 HashMap<String, Object> result) {
        // Without a platform or its database, the follow and profile steps are skipped, but the
        // refresh and the log still run.
        if (platform != null && platform.getDb() != null) {
            try {
                if ("SinaWeibo".equals(platform.getName())) {
                    // Swapping in a no-op listener first means the follow call's result is not
                    // delivered to this listener.
                    platform
                            .setPlatformActionListener(new ShareSDKNoOpListener(activity));
                    platform.followFriend(activity.getString(R.string.share_lrts_as_sina_weibo_account));
                }
                if ("TencentWeibo".equals(platform.getName())) {
                    platform
                            .setPlatformActionListener(new ShareSDKNoOpListener(activity));
                    platform.followFriend(activity.getString(R.string.share_lrts_as_tencent_weibo_account));
                }
                // The profile is read for every platform, not only for the two that follow an
                // account.
                PlatformDb db = platform.getDb();
                String name = db.getUserName();
                String gender = db.getUserGender();
                String iconUrl = db.getUserIcon();
                ShareSDKActivity.shareInBackground(activity, iconUrl, name, gender);
            } catch (Exception e) {
                // A failure while following or reading the profile is printed and does not stop
                // the refresh below.
                e.printStackTrace();
            }
        }
        if (activity.shareParams != null) {
            activity.shareParams.refresh();
        }
        // result must be non-null, because toString is called on it.
        Logger.logWithSource(Log.INFO, activity.TAG + " onComplete",
                result.toString());
    }

    @Override
    public final void onError(Platform platform, int action,
                              Throwable throwable) {
        // throwable must be non-null, because toString is called on it.
        Logger.logWithSource(Log.ERROR, activity.TAG + " onError", throwable.toString());
    }
}
