/*
 * Stand-in for the WeChat message that ShareSDK's WeChat part hands to WechatHandlerActivity. The
 * app reads only its media object.
 */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
	public Object mediaObject;
}
