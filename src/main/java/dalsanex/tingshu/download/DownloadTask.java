/*
 * Runs one download when run is called, copying the response body through an 8192-byte buffer into
 * a temporary file. Progress is reported as the running byte count. The cancel and pause flags
 * inherited from Task are checked before starting and before each read, so either one stops the
 * loop at the next read and decides the final callback. Exactly one end callback fires. A failure
 * returns early; every other path marks the task finished and then picks removed, cancelled or
 * completed, in that order of priority.
 */
package dalsanex.tingshu.download;

import android.content.Context;
import android.content.Intent;

import dalsanex.tingshu.model.DownloadItem;
import dalsanex.tingshu.ui.DownloadingList;
import dalsanex.tingshu.utils.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 用 HTTP GET 把 item.getTitle()（远程地址）下载到 NetworkUtils.getItemPath(item) + ".tep"。
 * 结束时：完成回调 onTaskCompleted，cancel() 之后 onTaskCancelled，pause() 之后 onTaskRemoved，
 * 出错回调 onTaskFailed（超时为 SocketTimeoutException）。HTTP 403 时广播
 * DownloadingList.ACTION_REMOVE_TASK，由下载列表提示地址失效。
 */
public class DownloadTask extends Task {

	/**
	 * 20 seconds, used for both the connect timeout and the read timeout.
	 */
	private static final int TIMEOUT = 20000;

	private final DownloadItem item;

	private final TaskListener listener;

	public DownloadTask(DownloadItem item, TaskListener listener) {
		this.item = item;
		this.listener = listener;
	}

	public final DownloadItem getItem() {
		return item;
	}

	@Override
	public void run() {
		// 排队时已被取消的任务不再下载
		if (cancelled) {
			listener.onTaskCancelled(this);
			return;
		}
		listener.onTaskStarted(this);
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(item.getTitle()).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			int code = conn.getResponseCode();
			// A 403 is broadcast here and then also fails through the non-200 check below.
			if (code == HttpURLConnection.HTTP_FORBIDDEN) {
				// 监听者就是 DownloadService
				((Context) listener).sendBroadcast(new Intent(DownloadingList.ACTION_REMOVE_TASK)
						.putExtra(DownloadService.KEY_ITEM_ID, item.getMusicId())
						.putExtra(DownloadService.KEY_STATUS_CODE, code));
			}
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code);
			}
			// Stores the Content-Length in the bitrate field; it is -1 when the server sends no
			// length.
			item.setBitrate(conn.getContentLength());
			File file = new File(NetworkUtils.getItemPath(item) + ".tep");
			file.getParentFile().mkdirs();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				long done = 0;
				int n;
				// The flags are checked before each read, so a read that is already blocked must
				// return or time out before the loop stops.
				while (!cancelled && !paused && (n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					done += n;
					listener.onTaskProgress(this, done);
				}
			} finally {
				out.close();
				in.close();
			}
		} catch (Exception e) {
			// An exception after cancel or pause is treated as that stop rather than as a failure.
			if (!cancelled && !paused) {
				markFinished();
				listener.onTaskFailed(this, e);
				return;
			}
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		markFinished();
		if (paused) {
			listener.onTaskRemoved(this);
		} else if (cancelled) {
			listener.onTaskCancelled(this);
		} else {
			listener.onTaskCompleted(this);
		}
	}
}
