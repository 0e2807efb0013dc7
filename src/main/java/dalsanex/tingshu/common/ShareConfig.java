package dalsanex.tingshu.common;

import dalsanex.tingshu.data.ServerApi;
import dalsanex.tingshutov.R;

/**
 * 分享相关的配置：书籍分享链接的前缀(后接书籍 id)，以及分享平台的图标。
 */
public final class ShareConfig {

	// 书籍网页地址的前缀，分享时在后面加上书籍 id
	public static String baseUrl = ServerApi.baseUrl + "/book/";

	// 与 R.array.share_platform_array_name 按下标一一对应，最后一项为系统分享(更多)
	public static int[] sharePlatformIcons = { R.drawable.share_sinaweibo, R.drawable.share_tencentweibo,
			R.drawable.share_qzone, R.drawable.share_wechat, R.drawable.share_wechatmoments,
			R.drawable.share_shortmessage, R.drawable.share_twitter, R.drawable.share_more };
}
