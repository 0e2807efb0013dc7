/*
 * Collects share parameters into a map keyed by ShareSDK parameter names, opens
 * ShareSDKEditActivity to edit them, and later shares to each chosen platform. The setters only
 * fill the map or store one of the two callbacks. show passes this helper and the map to the edit
 * page, which calls share with a parameter map for each platform. The original text is kept in its
 * own field so that refresh can put it back after the page changes "text" in the map.
 * openShareDialog is a separate static path that sends plain text through the system chooser.
 */
package dalsanex.tingshu.common;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;

import dalsanex.tingshu.ui.ShareSDKEditActivity;
import dalsanex.tingshutov.R;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享参数的收集与分享：先打开编辑界面(ShareSDKEditActivity)修改内容，再分享到所选平台
 */
public class ShareDialogHelper {

	// 分享参数，按 ShareSDK 的参数名保存
	private HashMap<String, Object> data = new HashMap<String, Object>();
	/**
	 * Kept apart from data so refresh can restore it after the edit page overwrites "text" in the
	 * map.
	 */
	private String text;
	private ShareParamsCallback customizeCallback;
	private PlatformActionListener callback;

	public void setAppName(String appName) {
		data.put("appName", appName);
	}

	public void setAddress(String address) {
		data.put("address", address);
	}

	public void setTitle(String title) {
		data.put("title", title);
	}

	public void setText(String text) {
		this.text = text;
		data.put("text", text);
	}

	public void setTitleUrl(String titleUrl) {
		data.put("titleUrl", titleUrl);
	}

	public void setImageUrl(String imageUrl) {
		data.put("imageUrl", imageUrl);
	}

	public void setImagePath(String imagePath) {
		data.put("imagePath", imagePath);
	}

	public void setUrl(String url) {
		data.put("url", url);
	}

	public void setComment(String comment) {
		data.put("comment", comment);
	}

	public void setSite(String site) {
		data.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		data.put("siteUrl", siteUrl);
	}

	public void setVenueName(String venueName) {
		data.put("venueName", venueName);
	}

	public void setVenueDescription(String venueDescription) {
		data.put("venueDescription", venueDescription);
	}

	public void setPlatform(String platform) {
		data.put("platform", platform);
	}

	public void setPlatformLabel(String platformLabel) {
		data.put("platformLabel", platformLabel);
	}

	/**
	 * 不使用客户端单点登录授权
	 */
	public void disableSso() {
		data.put("disableSSO", true);
	}

	public void setContentCustomizeCallback(ShareParamsCallback customizeCallback) {
		this.customizeCallback = customizeCallback;
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	/**
	 * 打开编辑界面，用户确认后由编辑界面调用 share
	 */
	public void show(Context context) {
		ShareSDKEditActivity page = new ShareSDKEditActivity();
		page.setShareParams(this);
		page.setShareData(data);
		page.show(context, null);
	}

	/**
	 * 分享完成后恢复原来的内容(编辑界面会把修改后的内容写回 "text")
	 */
	public void refresh() {
		// If setText was never called, this stores null under "text".
		data.put("text", text);
	}

	/**
	 * 按平台分享，每个平台使用各自的参数
	 */
	public void share(HashMap<Platform, HashMap> shareData) {
		for (Map.Entry<Platform, HashMap> entry : shareData.entrySet()) {
			Platform platform = entry.getKey();
			// ShareParams is built from a fresh copy of each platform's map, so the caller's map
			// is not the one handed on.
			Platform.ShareParams params = new Platform.ShareParams(new HashMap<String, Object>(entry.getValue()));
			// The customize callback runs after the parameters are built and before the listener
			// is set and share is called, so it can change the final parameters for that platform.
			if (customizeCallback != null) {
				customizeCallback.customize(platform, params);
			}
			// The same listener, which may be null, is set on every platform before it shares.
			platform.setPlatformActionListener(callback);
			platform.share(params);
		}
	}

	/**
	 * 系统分享：用选择器分享文字，已在分享列表中单独列出的程序(packages)不再列出
	 */
	public static void openShareDialog(Context context, String text, String[] packages) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// packages must not be null; it is only used for the contains check below.
		List<String> listed = Arrays.asList(packages);
		List<ComponentName> excluded = new ArrayList<ComponentName>();
		// Matches every activity that can handle the send intent by package name. Each activity of
		// a listed package is excluded by its own component name.
		for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
			if (listed.contains(info.activityInfo.packageName)) {
				excluded.add(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
			}
		}
		Intent chooser = Intent.createChooser(intent, context.getString(R.string.share));
		chooser.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, excluded.toArray(new Parcelable[0]));
		// Starting an activity from a context that is not an Activity requires
		// FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
		if (!(context instanceof Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(chooser);
	}
}
