/*
 * Stateless static helpers used across the app. The connectivity checks share getActiveNetwork.
 * getImageUrl reads ServerApi.baseUrl, and getItemPath reads AppConfig.downloadDir. init only
 * forwards to AppConfig.init.
 */
package dalsanex.tingshu.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dalsanex.tingshu.common.AppConfig;
import dalsanex.tingshu.data.ServerApi;
import dalsanex.tingshu.model.DownloadItem;
import dalsanex.tingshu.ui.Home;
import dalsanex.tingshu.view.CustomDialog;
import dalsanex.tingshu.view.MytimeCustomDialog;
import dalsanex.tingshutov.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;

/**
 * 网络状态、路径、图片地址、日期版本等公用方法。
 */
public final class NetworkUtils {

	public static void init(Context context) {
		AppConfig.init(context);
	}

	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager is treated as no network, so the three network checks
		// return false instead of throwing.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isWifiConnected(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isMobileNetwork(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	// 未注册帐号（或只有设备帐号）时提示注册
	public static boolean shouldPromptRegister(Context context) {
		String account = context.getSharedPreferences("account_info", Context.MODE_PRIVATE).getString("account", null);
		// True when no account is saved or the saved value, after trim, is the literal text
		// "null".
		return account == null || "null".equals(account.trim());
	}

	public static boolean isHomeRunning(Activity activity) {
		return Home.running;
	}

	/**
	 * 日期版本：本地日期每过 days 天加一，用来判断缓存或提示是否已过一个周期。
	 */
	public static long getDateVersion(int days) {
		// Adds the raw zone offset so the count changes at local midnight. Example with days=1 and
		// +8h: 10 days plus 20h UTC, plus 8h, is 11 days plus 4h, giving 11. Daylight saving is
		// not added. days=0 throws ArithmeticException.
		return (System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()) / (days * 24L * 60 * 60 * 1000);
	}

	/**
	 * 图片地址：相对地址补上服务器地址，size（如 "_720x238"）加在扩展名之前。
	 */
	public static String getImageUrl(String url, String size) {
		if (url == null || url.length() == 0) {
			return url;
		}
		// Any address starting with "http" (https included) is kept. Others get baseUrl and one
		// slash. Example: "img/a.jpg" becomes baseUrl+"/img/a.jpg".
		if (!url.startsWith("http")) {
			url = ServerApi.baseUrl + (url.startsWith("/") ? "" : "/") + url;
		}
		int dot = url.lastIndexOf('.');
		// The dot must come after the last slash, so a dot in the host is never used. Example:
		// ".../img/a.jpg" with "_720x238" becomes ".../img/a_720x238.jpg", and ".../img/abc" is
		// unchanged.
		if (size != null && size.length() > 0 && dot > url.lastIndexOf('/')) {
			url = url.substring(0, dot) + size + url.substring(dot);
		}
		return url;
	}

	// placeholder 为 0 时不显示占位图
	public static DisplayImageOptions getDisplayOptions(int placeholder) {
		return new DisplayImageOptions.Builder().showImageOnLoading(placeholder)
				.showImageForEmptyUri(placeholder).showImageOnFail(placeholder)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	public static int dipToPx(Context context, float dip) {
		// Adding 0.5 rounds positive results to the nearest pixel. Example: 3 dip at density 1.5
		// is 4.5 + 0.5 = 5, where truncation alone gives 4.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static void hideSoftInput(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Does nothing when either the service or the view is null.
		if (imm != null && view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static InputStream toGzipStream(InputStream in) throws IOException {
		return new GZIPInputStream(in);
	}

	public static String readStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		// Collects every byte first and decodes once at the end, so a UTF-8 character split across
		// two 4096-byte reads still decodes correctly. The stream is not closed here.
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}

	public static String encodeParam(String value) {
		try {
			// Null becomes an empty string. URLEncoder uses form encoding, so spaces become "+".
			return value == null ? "" : URLEncoder.encode(value, "UTF-8");
		} catch (IOException e) {
			return value;
		}
	}

	// 密码以 MD5 十六进制串传给服务器，注册、登录和修改密码都用它
	public static String encryptPassword(String password) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"))) {
				// Each digest byte is masked to 0-255 and printed as two lowercase hex digits,
				// giving a 32-character string.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return password;
		}
	}

	public static String getDeviceIdentifier(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A null ANDROID_ID is returned as an empty string.
		return id == null ? "" : id;
	}

	public static String generateOutTradeNo() {
		// A 14-digit timestamp plus nextInt(9000)+1000, which is always 1000 to 9999, gives an
		// 18-character result.
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (1000 + new Random().nextInt(9000));
	}

	// 用户名：4 到 20 位字母、数字或下划线
	public static boolean isValidUserName(String name) {
		// matches needs the whole string to fit, so "ab c1" fails because of the space.
		return name != null && name.matches("[A-Za-z0-9_]{4,20}");
	}

	/**
	 * 下载项在本地的路径（不含扩展名）：下载目录/书名/章节名。
	 */
	public static String getItemPath(DownloadItem item) {
		String album = item.getAlbum();
		// No separator is added after downloadDir. Example: album "BookA" and artist "Ch1" give
		// downloadDir+"BookA/Ch1". An empty or null album gives downloadDir+"Ch1".
		return AppConfig.downloadDir + (album == null || album.length() == 0 ? "" : album + "/") + item.getArtist();
	}

	// 可用空间（KB），目录尚不存在时取最近的已有上级目录
	public static long getAvailableSpace(String path) {
		File file = new File(path);
		// Walks up to the nearest existing ancestor. If none exists, for example for a relative
		// path, file ends null and the result is 0.
		while (file != null && !file.exists()) {
			file = file.getParentFile();
		}
		return file == null ? 0 : file.getUsableSpace() / 1024;
	}

	public static void createParentDirs(String path) {
		File parent = new File(path).getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
	}

	/**
	 * 播放界面的睡眠定时：先选按集数或按时间，再在对应的列表中选择。
	 */
	public static void showSleepDialog(final Activity activity) {
		final Resources res = activity.getResources();
		String[] modes = {activity.getString(R.string.dialog_title_sleep_mode_section),
				activity.getString(R.string.dialog_title_sleep_mode_time)};
		new AlertDialog.Builder(activity).setItems(modes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Item 0 opens the per-section dialog. Any other item opens the timed dialog. Both
				// preselect index 0 and pass no listener, so choices are handled by the builder's
				// own list click handling.
				if (which == 0) {
					new CustomDialog.Builder(activity, R.style.dialogs).setTitle(R.string.dialog_title_sleep_mode_section)
							.setSingleChoiceItems(res.getStringArray(R.array.department), res.getStringArray(R.array.department_value), 0, null)
							.create().show();
				} else {
					new MytimeCustomDialog.Builder(activity, R.style.dialogs).setTitle(R.string.dialog_title_sleep_mode_time)
							.setSingleChoiceItems(res.getStringArray(R.array.time), res.getStringArray(R.array.time_value), 0, null)
							.create().show();
				}
			}
		}).show();
	}
}
