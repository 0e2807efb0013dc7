/*
 * Reads a string meta-data value from this app's own manifest application entry. It returns null
 * when the context or name is null, the package lookup fails, there is no meta-data, or the key is
 * absent or not a string.
 */
package dalsanex.tingshu.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * <p>
 * 功能描述：读取配置信息（从AndroidManifest中）
 * </p>
 */

public final class MetaDataReader {
	public static String getMetaData(Context context, String name){
		String value = null;
		if (context != null && name != null) {
			try {
				PackageManager packageManager = context.getPackageManager();
				int flags =  PackageManager.GET_META_DATA;
				ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), flags);
				Bundle metaData = null;
				if (applicationInfo != null) {
					metaData = applicationInfo.metaData;
				}
				if (metaData != null) {
					value = metaData.getString(name);
				}
			} catch (PackageManager.NameNotFoundException e) {
			}
			
		}
		return value;
	}
}
