/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent (its plain-named form). It hands every call
 * to com.umeng.a.a, the obfuscated form the app also uses, so events land in one list.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onPause(Context context) {
		com.umeng.a.a.a(context);
	}

	public static void onResume(Context context) {
		com.umeng.a.a.b(context);
	}

	public static void onEvent(Context context, String id) {
		com.umeng.a.a.a(context, id);
	}

	public static void onEvent(Context context, String id, String label) {
		com.umeng.a.a.a(context, id, label);
	}
}
