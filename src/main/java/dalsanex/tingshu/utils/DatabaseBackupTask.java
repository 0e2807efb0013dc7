/*
 * Copies the download database to and from the backup folder in AppConfig.backupPath on an
 * AsyncTask worker thread. The first execute argument names the operation, and doInBackground
 * returns a numeric outcome code. onPostExecute maps that code to a toast unless the task was
 * built silent. After a restore, DownloadManager reloads its cached list from the restored file.
 */
package dalsanex.tingshu.utils;

import android.util.Log;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import dalsanex.tingshu.common.AppConfig;
import dalsanex.tingshu.download.DownloadManager;
import dalsanex.tingshutov.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public final class DatabaseBackupTask extends AsyncTask {
	
	private Context context;
	/**
	 * Set by the constructor chosen; only the silent overload clears it.
	 */
	private boolean showToast = true;
	
	public DatabaseBackupTask(Context context) {
		this.context = context;
		showToast = true;
	}
	
	// 不显示提示信息
	public DatabaseBackupTask(Context context, byte silent) {
		// The byte argument only selects this overload; its value is never read.
		this.context = context;
		showToast = false;
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
	
	/**
	 * Copies the whole file in one transferTo call. An IOException during the transfer is logged
	 * and rethrown, so the caller reports failure.
	 */
	private static void copyFile(File src, File dst) throws IOException {
		FileChannel inChannel = new FileInputStream(src).getChannel();
		FileChannel outChannel = null;
		try {
			// FileOutputStream truncates dst, so the copy replaces any earlier backup or the live
			// database. If this open fails, the finally block still closes the input channel.
			outChannel = new FileOutputStream(dst).getChannel();
			inChannel.transferTo(0, inChannel.size(), outChannel);
		} catch (IOException e) {
			Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
			throw e;
		} finally {
			if (inChannel != null) {
				inChannel.close();
			}
			if (outChannel != null) {
				outChannel.close();
			}
		}
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// Codes: 0 no database to back up, 1 backup done, 2 backup failed, 3 restore done, 4
		// restore failed, 5 no backup file found.
		String methodName = (String) params[0];
		Integer result = null;
		if (methodName.equals("backupDatabase")) {
			try {
				File dbFile= context.getDatabasePath("download.db");
				if (dbFile.exists() == false) {
					result = 0;
				} else {
					File backupDir = new File(AppConfig.backupPath);
					if (backupDir.exists() == false) {
						backupDir.mkdirs();
					}
					File backupFile = new File(backupDir, dbFile.getName());
					// createNewFile returns false without error when the file already exists;
					// copyFile then overwrites it.
					backupFile.createNewFile();
					copyFile(dbFile, backupFile);
					result = 1;
				}
			} catch (Exception e) {
				Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
				result = 2;
			}
        } else if (methodName.equals("restroeDatabase")) {
        	try {
        		File dbFile = context.getDatabasePath("download.db");
        		File backupDir = new File(AppConfig.backupPath);
				// The directory is created even for a restore, which then reports code 5 because
				// no backup file is in it yet.
				if (backupDir.exists() == false) {
					backupDir.mkdirs();
				}
				File backupFile = new File(backupDir, dbFile.getName());
				if (backupFile.exists() == false) {
					result = 5;
				} else {
					copyFile(backupFile, dbFile);
					// 下载列表的缓存随恢复的数据库重新载入
					DownloadManager.getInstance().refresh();
					result = 3;
				}
			} catch (Exception e) {
				Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
				result = 4;
			}
        }
		return result;
	}
		
	@Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (showToast) {
	        // The result is unboxed as an Integer; each code 0-5 picks its own toast.
	        switch ((Integer) result) {
		        case 0:
		        	Toast.makeText(context, R.string.toast_no_need_to_backup, Toast.LENGTH_SHORT).show();
		        	break;
		        case 1:
		        	Toast.makeText(context, R.string.toast_data_backup_success, Toast.LENGTH_SHORT).show();
			        break;
		        case 2:
		        	Toast.makeText(context, R.string.toast_data_backup_failed, Toast.LENGTH_SHORT).show();
		        	break;
		        case 3:
		        	Toast.makeText(context, R.string.toast_data_recovery_success, Toast.LENGTH_SHORT).show();
		        	break;
		        case 4:
		        	Toast.makeText(context, R.string.toast_data_recovery_failed, Toast.LENGTH_SHORT).show();
		        	break;
		        case 5:
		        	Toast.makeText(context, R.string.toast_cannot_fine_data_backup_file, Toast.LENGTH_SHORT).show();
		        	break;
	        }
        }
	}
}
