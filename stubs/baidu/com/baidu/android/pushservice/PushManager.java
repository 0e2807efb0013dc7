/*
 * Stand-in for the Baidu push SDK's PushManager. Push is a service that is not rebuilt: starting
 * it only records that it was started, and with which key, so that a test can see it.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
	public static volatile boolean started;
	public static volatile String apiKey;

	public static void startWork(Context context, int loginType, String key) {
		apiKey = key;
		started = true;
	}
}
