package dalsanex.tingshu.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import dalsanex.tingshu.common.AppConfig;
import dalsanex.tingshu.utils.Logger;

import java.io.File;

/**
 * 确认版本更新：把已下载的安装包(AppConfig.updateFilePath)交给系统安装程序。
 */
final class VersionUpdateListener implements DialogInterface.OnClickListener {
	private final Home home;

	VersionUpdateListener(Home home) {
		this.home = home;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File(AppConfig.updateFilePath)), "application/vnd.android.package-archive");
			this.home.startActivity(intent);
		} catch (Exception e) {
			Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
		}
		dialog.dismiss();
	}
}
