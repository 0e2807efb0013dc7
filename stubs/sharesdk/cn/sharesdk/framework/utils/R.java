/*
 * Stand-in for ShareSDK's utility class cn.sharesdk.framework.utils.R. The app calls only
 * getCachePath: a ShareSDK folder under the context's cache dir.
 */
package cn.sharesdk.framework.utils;

import android.content.Context;

import java.io.File;

public class R {
	/** The cache folder (for category, or the top one when null), made if missing, ending in "/". */
	public static String getCachePath(Context context, String category) {
		File dir = new File(context.getCacheDir(), "ShareSDK");
		if (category != null) {
			dir = new File(dir, category);
		}
		dir.mkdirs();
		return dir.getAbsolutePath() + "/";
	}
}
