/*
 * Stand-in for ShareSDK's entry class. Sharing is a service that is not rebuilt: there is nothing
 * to set up, and every platform name gives a stand-in Platform (see Platform).
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(Context context, String name) {
		return new Platform(name);
	}
}
