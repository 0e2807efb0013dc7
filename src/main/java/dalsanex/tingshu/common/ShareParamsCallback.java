/*
 * Hook that ShareDialogHelper.share calls once per platform to adjust the parameters before
 * sharing.
 */
package dalsanex.tingshu.common;

import cn.sharesdk.framework.Platform;

/**
 * 分享前按平台修改分享参数
 */
public interface ShareParamsCallback {
	void customize(Platform platform, Platform.ShareParams shareParams);
}
