/*
 * Stand-in for the Umeng feedback SDK's entry point (obfuscated name com.umeng.fb.b_2). Feedback is
 * a service that is not rebuilt: no replies ever arrive, and opening the feedback screen only
 * counts the request and says with a toast that feedback is not available.
 */
package com.umeng.fb;

import android.content.Context;
import android.widget.Toast;

public class b_2 {
	/** How many times the feedback screen was asked for. */
	public static int opened;

	/** Turns on new-reply notices; no reply ever comes. */
	public static void a(Context context, a_2 notifyType) {
	}

	/** Opens the feedback screen. */
	public static void a(Context context) {
		opened++;
		Toast.makeText(context, "意见反馈暂不可用", Toast.LENGTH_SHORT).show();
	}
}
