/*
 * Reloads the locally stored strategies from the server when the server reports a newer strategy
 * version. It skips the check once the stored date stamp equals NetworkUtils.getDateVersion(1).
 */
package dalsanex.tingshu.utils;

import android.content.Context;
import android.content.SharedPreferences;

import dalsanex.tingshu.data.ServerApi;

/**
 * <p> 功能描述：更新策略到本地存储. </p>
 */

public final class StrategyUpdater implements Runnable {
	
	Context context;
	SharedPreferences prefs = null;
	
	public StrategyUpdater(Context context) {
		this.context = context;
		this.prefs = context.getSharedPreferences("Tingshu", Context.MODE_PRIVATE);
	}
	
	/**
	 * Versions compare as floats, so "1.10" counts as older than "1.9" (1.1 < 1.9). A null or
	 * unparseable value returns false.
	 */
	private static boolean isVersionNewer(String version, String lastVersion) {
		boolean ret = false;
        try {
            float newVer = Float.valueOf(version);
            float oldVer = Float.valueOf(lastVersion);
            ret = newVer > oldVer;  
        } catch (Exception e) {}
        return ret;
	}
	
	@Override
	public final void run() {
		
		// 每天最多更新一次
		long lastUpdateDateVersion = prefs.getLong("last_update_strategy_date_version", 0);
		long dateVersion = NetworkUtils.getDateVersion(1);
		if (lastUpdateDateVersion != dateVersion) {
			
			String currVersion = prefs.getString("strategy_version", "0");
			String newVersion = ServerApi.getStrategyVersion(this.context);
			boolean hasInc = isVersionNewer(newVersion, currVersion);
			if (hasInc) {
				// 检测服务器端版本信息是有更新，如果是则加载到本地
				ServerApi.loadAllStrategies(this.context);
				// The date stamp is stored only after a load, so when nothing is newer the server
				// is asked again on each later run.
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("strategy_version", newVersion);
				editor.putLong("last_update_strategy_date_version", dateVersion);
				editor.commit();
			}
		}
	}
}
