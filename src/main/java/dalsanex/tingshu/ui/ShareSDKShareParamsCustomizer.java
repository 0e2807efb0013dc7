/*
 * Share-parameter callback that replaces the share text with activity.shareContent only for the
 * platform named Twitter; other platforms keep their parameters.
 */
package dalsanex.tingshu.ui;

import cn.sharesdk.framework.Platform;

import dalsanex.tingshu.common.ShareParamsCallback;

final class ShareSDKShareParamsCustomizer implements ShareParamsCallback {
    final ShareSDKActivity activity;

    ShareSDKShareParamsCustomizer(ShareSDKActivity shareSDKActivity) {
        activity = shareSDKActivity;
    }

    @Override
    public final void customize(Platform platform, Platform.ShareParams shareParams) {
        if ("Twitter".equals(platform.getName())) {
            shareParams.setText(activity.shareContent);
        }
    }
}
