/*
 * Stand-in for the Umeng update agent (obfuscated name com.umeng.b.b). Checking for a new version
 * is a service that is not rebuilt (the app has its own server-side version check): it does
 * nothing.
 */
package com.umeng.b;

import android.content.Context;

public class b {
	public static void a(Context context) {
	}
}
