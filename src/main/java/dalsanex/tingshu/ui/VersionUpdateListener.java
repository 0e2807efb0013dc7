/*
 * On confirmation, builds an ACTION_VIEW intent for the APK at AppConfig.updateFilePath and hands
 * it to the system installer through a FileProvider content URI. Any exception from building the
 * URI or starting the activity is logged as an error, and the dialog is dismissed in both cases.
 */
package dalsanex.tingshu.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import androidx.core.content.FileProvider;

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
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// The authority is the package name plus ".files" and must match a FileProvider
			// declared under that name. FLAG_GRANT_READ_URI_PERMISSION set above lets the
			// installer read the content URI.
			intent.setDataAndType(FileProvider.getUriForFile(this.home, this.home.getPackageName() + ".files", new File(AppConfig.updateFilePath)), "application/vnd.android.package-archive");
			this.home.startActivity(intent);
		} catch (Exception e) {
			Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
		}
		dialog.dismiss();
	}
}
