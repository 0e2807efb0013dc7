/*
 * Holds process-wide static settings: storage paths, the database name and version, and
 * update-check state. The static initializer fills in the storage-based paths when the class
 * loads. init recomputes them, creates the data directory, and then overrides the download
 * directory and the version-check values from the "Tingshu" preferences. It also reads the app's
 * internal database and files directories. Run init before relying on databaseDir, filesDir,
 * appVersion or a user-chosen downloadDir, because until then those fields keep their defaults or
 * are null.
 */
package dalsanex.tingshu.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

/**
 * 全局配置：存储路径、数据库名称与版本、版本检查的状态。路径在 init 中按当前的存储重新计算，
 * 设置中选择的下载目录保存在 "Tingshu" 的 "download_dir_path" 中。
 */
public final class AppConfig {

	public static final String DB_NAME = "download.db";
	public static final int DB_VERSION = 25;

	public static String appVersion = "";
	public static String appChannel = "default";

	// 外部存储根目录
	public static String storagePath;
	// 应用在存储上的目录，以 "/" 结尾
	public static String dataDir;
	// 本地文件浏览的起始目录
	public static String defaultDir;
	// 下载目录，以 "/" 结尾
	public static String downloadDir;
	public static String backupPath;
	public static String updateFilePath;
	// 数据库与内部文件所在目录
	public static String databaseDir;
	public static String filesDir;

	public static int latestVersionCode;
	public static long lastCheckTime;
	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000 ms, which is one day.
	 */
	public static long checkInterval = 24 * 60 * 60 * 1000L;
	// 剩余空间下限（MB），与以 KB 计的可用空间比较
	public static int minFreeSpaceMb = 10;
	public static int reservedSpace = 10;

	static {
		setPaths();
	}

	/**
	 * Builds every storage path from the external storage root, so calling it again rebuilds all
	 * of them. It also resets downloadDir to its default, which init then replaces with the saved
	 * preference if there is one.
	 */
	private static void setPaths() {
		storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
		dataDir = storagePath + "/tingshu/";
		defaultDir = storagePath + "/";
		downloadDir = dataDir + "download/";
		backupPath = dataDir + "backup/";
		updateFilePath = dataDir + "update/tingshu.apk";
	}

	public static void init(Context context) {
		setPaths();
		new java.io.File(dataDir).mkdirs();
		SharedPreferences prefs = context.getSharedPreferences("Tingshu", Context.MODE_PRIVATE);
		downloadDir = prefs.getString("download_dir_path", downloadDir);
		// 版本检查的结果在后台写入，下次启动进程时读回
		latestVersionCode = prefs.getInt("latest_version_code", 0);
		lastCheckTime = prefs.getLong("last_check_time", 0L);
		// getParent drops the file name and leaves the database folder; a trailing "/" is then
		// added to match the other directory fields.
		databaseDir = context.getDatabasePath(DB_NAME).getParent() + "/";
		filesDir = context.getFilesDir().getAbsolutePath() + "/";
		// If the package lookup throws, appVersion keeps its previous value, which is an empty
		// string by default.
		try {
			appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
		}
	}

	// 缓存的用户头像
	public static String getImagePath(Context context) {
		return context.getFilesDir().getAbsolutePath() + "/cover.jpg";
	}

	// 拍照或裁剪后的头像文件
	public static String getPhotoFilePath(Context context) {
		return dataDir + "temp.jpg";
	}
}
