/*
 * Starts sharing for a tapped platform icon; the view's tag holds the icon's index into
 * platformNames.
 */
package dalsanex.tingshu.ui;

import android.view.View;

import dalsanex.tingshu.common.ShareDialogHelper;

final class ShareSDKPlatformClickListener implements View.OnClickListener {
    final ShareSDKActivity activity;

    ShareSDKPlatformClickListener(ShareSDKActivity shareSDKActivity) {
        activity = shareSDKActivity;
    }

    @Override
    public final void onClick(View view) {
        // The tag must be an Integer, or the cast throws.
        int index = (Integer) view.getTag();
        // The last index opens the general share dialog and keeps this activity open; any other
        // index shares to that platform and closes the activity.
        if (index == activity.platformNames.length - 1) {
            ShareDialogHelper.openShareDialog(activity, activity.shareContent,
                    activity.platformPackages);
        } else {
            ShareSDKActivity.showShare(activity,
                    activity.platformNames[index], activity.platformLabels[index]);
            activity.finish();
        }
    }
}
