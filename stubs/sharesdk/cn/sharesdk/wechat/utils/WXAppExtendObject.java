/*
 * Stand-in for the WeChat app-extend media object (a message that carries the app's own info).
 * The app reads only extInfo.
 */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
	public String extInfo;
}
