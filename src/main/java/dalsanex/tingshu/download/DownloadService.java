/*
 * Runs chapter downloads as an Android service that activities bind to or start with intents. Each
 * download is a row in the DownloadManager store; start methods wrap a row in a DownloadTask,
 * record it in taskMap and hand it to a single-thread executor. The task reports back through the
 * TaskListener callbacks, which set the row's type (1 running, 4 stopped or failed, 5 finished),
 * save it, update the notification and drop the task from taskMap. After each removal,
 * tryStopService and releaseWifiLock let the service stop and free Wi-Fi once taskMap is empty.
 * Broadcast receivers for storage, power-off and Wi-Fi changes call the static helpers that stop
 * tasks in bulk.
 */
package dalsanex.tingshu.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import dalsanex.tingshu.common.AppConfig;
import dalsanex.tingshu.data.AdvertCache;
import dalsanex.tingshu.model.DownloadItem;
import dalsanex.tingshu.ui.DownloadedDirActivity;
import dalsanex.tingshu.ui.DownloadingList;
import dalsanex.tingshu.utils.LocalDatabase;
import dalsanex.tingshu.utils.Logger;
import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DownloadService extends Service implements TaskListener {

	private static final Logger logger = new Logger();

	/**
	 * Intent extra keys. onStart reads URL, NAME, TYPE, AUTHOR, CATEGORY, BOOK_ID and SECTION when
	 * an intent describes a new download, and onTaskCompleted sends NAME in its handler message.
	 */
	public static String EXTRA_URL = "file.url";
	public static String EXTRA_NAME = "file.name";
	public static String EXTRA_TYPE = "file.type";
	public static String EXTRA_STATUS = "file.status";
	public static String EXTRA_FILE_SIZE = "file.file.size";
	public static String EXTRA_POS = "file.pos";
	public static String EXTRA_CATEGORY = "file.category";
	public static String EXTRA_PATH = "file.path";
	public static String EXTRA_AUTHOR = "file.author";
	public static String EXTRA_BOOK_ID = "file.bookid";
	public static String EXTRA_SECTION = "file.section";
	public static String EXTRA_ID = "file.did";

	// "action.remove_task" 广播的附加数据
	public static final String KEY_ITEM_ID = "itemid";
	public static final String KEY_STATUS_CODE = "statuscode";
	// 下载列表每一行的键
	public static final String KEY_TASK_ID = "task_id";
	public static final String KEY_SOURCE_ID = "source_id";
	public static final String KEY_SOURCE_NAME = "source_name";
	public static final String KEY_SOURCE_TYPE = "source_type";
	public static final String KEY_STATE = "state";
	public static final String KEY_FILE_NAME = "file_name";
	public static final String KEY_FILE_SIZE = "file_size";
	public static final String KEY_DOWNLOADED_SIZE = "downloaded_size";

	/**
	 * Set from DownloadManager.getInstance() in onCreate. The install and removal paths also lock
	 * on it while deleting a row.
	 */
	DownloadManager downloadDao = null;

	/**
	 * Maps an item id (boxed Long) to its DownloadTask while the task is queued or running.
	 * Whether it is empty decides if the service stops and the Wi-Fi lock is released, so each
	 * finishing path removes its entry before calling those two checks.
	 */
	private Map taskMap;

	/**
	 * One core and one maximum thread over an unbounded queue, so downloads run one at a time in
	 * submission order. The rest wait in the queue, where isQueued() is true and isRunning() is
	 * false.
	 */
	private ThreadPoolExecutor executor;

	private BroadcastReceiver sdcardReceiver = null;

	private BroadcastReceiver powerOffReceiver = null;

	private BroadcastReceiver wifiReceiver = null;

	private long[] lastUpdates = new long[10];

	private LocalDatabase itemStore;

	/**
	 * Created non-reference-counted in onCreate, so one release drops it no matter how many
	 * successful starts called acquire.
	 */
	private WifiManager.WifiLock wifiLock;
	
	/**
	 * Shared by all tasks, so progress notifications and row writes happen at most once per 2000
	 * ms across the whole service.
	 */
	private long lastNotifyTime = System.currentTimeMillis();

	/**
	 * Work for the UI is posted here as messages told apart by their what code.
	 */
	Handler handler = new MessageHandler(this);
	
	private final IBinder binder = new DownloadBinder(this);
	private NotificationManager notificationManager;

	// Quietly stops every unfinished download after power-down or card removal.
	static void onPowerDownOrSDEject(DownloadService service) {
		Logger.logWithTag(Log.VERBOSE, null, "onPowerDownOrSDEject() ---> Enter");
		ArrayList<DownloadItem> items = service.downloadDao.getAllItems();
		for (DownloadItem item : items) {
			if (item.getType() != 5) {
				service.stopDownloadTask2(item.getMusicId(), false);
			}
		}
		Toast.makeText(service, R.string.download_no_sdcard, Toast.LENGTH_LONG).show();
		Logger.logWithTag(Log.VERBOSE, null, "onPowerDownOrSDEject() ---> Exit");
	}

	/**
	 * type selects the notification: 0 started, 1 progress, 2 completed, 3 failed, 4 and 5 cancel
	 * the per-item notification. Per-item notifications use (int) getMusicId() as their id, so
	 * each stage replaces the previous one for that item.
	 */
	private void updateNotification(DownloadItem item,int type) {
		switch (type) {
		case 0: {
			Intent intent = new Intent(this, DownloadingList.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			Notification nt;
			int sdk = Build.VERSION.SDK_INT;

			// On newer platforms a Notification.Builder on the "download" channel created in
			// onCreate is used; otherwise a RemoteViews layout is filled by hand with the same
			// fields at 0%.
			if (sdk > 13) {
				Notification.Builder builder = new Notification.Builder(this, "download")
					.setAutoCancel(true)
					.setContentTitle(item.getArtist())
					.setSmallIcon(android.R.drawable.stat_sys_download)
					.setContentIntent(contentIntent)
					.setProgress(100, 0, false);
				nt = builder.getNotification();
			} else {
				nt = new Notification();
				nt.flags = Notification.FLAG_AUTO_CANCEL;
				nt.contentIntent = contentIntent;
				nt.icon = android.R.drawable.stat_sys_download;
				RemoteViews contentview = new RemoteViews(getPackageName(),R.layout.notify_itme);

				contentview.setTextViewText(R.id.file_name, item.getArtist());
				contentview.setTextViewText(R.id.file_progress, 0 + "%");
				contentview.setImageViewResource(R.id.file_image,android.R.drawable.stat_sys_download);
				contentview.setProgressBar(R.id.progress_horizontal, 100, 0,false);
				contentview.setTextViewText(R.id.file_size, "k");
				nt.contentView = contentview;
			}
			notificationManager.notify((int) item.getMusicId(), nt);
			break;
		}
		case 1: {
			// getSize() holds the bytes reported by onTaskProgress and getBitrate() serves as the
			// total length. For example, 512000 of 1024000 gives p = 0.5, shown as 50%.
			float p = ((float) item.getSize()) / item.getBitrate();
		
			// Total in kilobytes, rounded up. 1024000 gives 1000 + 0 = 1000; 1025 gives 1 + 1 = 2.
			long totalSize = (item.getBitrate()/1024) + (item.getBitrate() % 1024 == 0 ? 0 : 1);

			Notification n = new Notification();

			Intent intent = new Intent(this, DownloadingList.class)
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
					intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			
			
			Notification nt;
			int sdk = Build.VERSION.SDK_INT;

			if (sdk > 13) {
				Notification.Builder builder = new Notification.Builder(this, "download")
					.setAutoCancel(true)
					.setContentTitle(item.getArtist())
					.setContentText(
							getResources().getString(R.string.dir_sum)
									+ totalSize
									+ getResources().getString(
											R.string.downloaded)
									+ Math.round(p * 100) + "%")
					.setSmallIcon(android.R.drawable.stat_sys_download)
					.setContentIntent(contentIntent)
					.setProgress(100, Math.round(p * 100), false);

				nt = builder.getNotification();
			} else {
				nt = new Notification();
				nt.flags = Notification.FLAG_AUTO_CANCEL;
				nt.contentIntent = contentIntent;
				nt.icon = android.R.drawable.stat_sys_download;
				RemoteViews contentview = new RemoteViews(getPackageName(),
						R.layout.notify_itme);

				contentview.setTextViewText(R.id.file_name, item.getArtist());
				contentview.setTextViewText(R.id.file_progress, Math
						.round(p * 100)
						+ "%");
				contentview.setImageViewResource(R.id.file_image,
						android.R.drawable.stat_sys_download);
				contentview.setProgressBar(R.id.progress_horizontal, 100, Math
						.round(p * 100), false);
				contentview.setTextViewText(R.id.file_size, totalSize + "k");
				nt.contentView = contentview;
			}
			notificationManager.notify((int) item.getMusicId(), nt);
			break;
		}
		case 2: {
			Notification n = new Notification();
			// getPath() holds the file suffix that onTaskCompleted appends. For ".apk", getUrl()
			// already holds the final file path, so the file is opened in the package installer
			// instead of being announced.
			if (item.getPath().equals(".apk")) {
				if (item.getUrl() == null || item.getUrl().equals("")) {
					return;
				}
				try {
					// The installer row is deleted as soon as it is handed off, so it never shows
					// in the downloaded list.
					notificationManager.cancel((int) item.getMusicId());
					if (downloadDao != null) {

						synchronized (downloadDao) {
							downloadDao.deleteItem(item.getMusicId());
						}
					}
					AdvertCache.reportClick(item.getAddedTime()+"", 2, this);
					Intent intent = new Intent(
							Intent.ACTION_VIEW);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
					// The file is exposed through the FileProvider authority "<package>.files".
					// FLAG_GRANT_READ_URI_PERMISSION lets the installer read it.
					intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".files", new File(item.getUrl())), "application/vnd.android.package-archive");
					startActivity(intent);
				} catch (Exception e) {
					Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
				}
				
			} else {
				// The request code and the notification id both come from getAddedTime(), which is
				// passed as "bookid". Each book therefore keeps its own PendingIntent extras under
				// FLAG_UPDATE_CURRENT, and later chapters of the same book replace that book's
				// completion notice.
				Intent intent = new Intent(this,
						DownloadedDirActivity.class).putExtra("title",item.getAlbum())
						.putExtra("bookid", item.getAddedTime())
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				PendingIntent contentIntent = PendingIntent.getActivity(
						this, (int)item.getAddedTime(), intent,
						PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
				
				if (Build.VERSION.SDK_INT > 10) {
					Notification.Builder builder = new Notification.Builder(this, "download")
					.setAutoCancel(true)
					.setContentTitle(item.getArtist())
					.setContentText(getString(R.string.downloadcomplete))
					.setSmallIcon(R.drawable.download2)
					.setContentIntent(contentIntent);
					n = builder.getNotification();
				} else {
					n.contentIntent = contentIntent;
					n.icon = R.drawable.download2;
					n.flags = Notification.FLAG_AUTO_CANCEL;
					n.setLatestEventInfo(this, item
							.getArtist(), getString(R.string.downloadcomplete),
							contentIntent);
				}

				
				// The progress notice under the item id is removed before the book-level
				// completion notice is posted under a different id.
				notificationManager.cancel((int) item.getMusicId());
				notificationManager.notify((int) item.getAddedTime(), n);
			}
			break;
		}
		case 3: {
			Notification n = new Notification();
			Intent intent = new Intent(this, DownloadingList.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			if (Build.VERSION.SDK_INT > 10) {
				Notification.Builder builder = new Notification.Builder(this, "download")
                .setAutoCancel(true)
                .setContentTitle(item.getArtist())
                .setContentText(getString(R.string.download_fail_in_list))
                .setSmallIcon(R.drawable.indicator_input_error)
                .setContentIntent(contentIntent);
				 n = builder.getNotification();
			} else {
				n.contentIntent = contentIntent;
				n.icon = R.drawable.indicator_input_error;
				n.flags = Notification.FLAG_AUTO_CANCEL;
				n.setLatestEventInfo(this, item
						.getArtist(), getString(R.string.download_fail_in_list),
						contentIntent);
			}

			
			// All failures share notification id -1, so the latest failure replaces any earlier
			// failure notice.
			notificationManager.cancel((int)item.getMusicId());
			notificationManager.notify(
					-1, n);
			break;
		}
		case 5:
		case 4:
			notificationManager.cancel((int)item.getMusicId());
			break;
		default:
			break;
		}
	}

	
	/**
	 * The lock is kept while any task remains in taskMap, including queued ones.
	 */
	private void releaseWifiLock() {
		if (taskMap.isEmpty() && wifiLock.isHeld()) {
			wifiLock.release();
		}
	}

	// Stops the running downloads once the card is mounted again.
	static void onSdcardMounted(DownloadService service) {
		Toast.makeText(service, R.string.download_sdcard_mounted, Toast.LENGTH_LONG).show();
		ArrayList<DownloadItem> items = service.downloadDao.getAllItems();
		for (DownloadItem item : items) {
			if (item.getType() == 1) {
				service.stopDownloadTask2(item.getMusicId(), false);
			}
		}
		items = service.downloadDao.getAllItems();
		for (DownloadItem item : items) {
			item.getType();
		}
	}

	/**
	 * Message 14 is posted when the store reports no waiting items, whether getWaitingItems
	 * returns null or an empty list.
	 */
	private void notifyListEmpty() {
		ArrayList<DownloadItem>  list = downloadDao.getWaitingItems();
		if(list == null || list.size() == 0){
			Message msg = handler.obtainMessage();
			msg.what = 14;
			handler.sendMessage(msg);
		}
	}

	// Stops every unfinished download, showing a tip for tasks already stopping.
	static void onPowerDownOrSDEjectWithTip(DownloadService service) {
		Logger.logWithTag(Log.VERBOSE, null, "onPowerDownOrSDEject() ---> Enter");
		ArrayList<DownloadItem> items = service.downloadDao.getAllItems();
		for (DownloadItem item : items) {
			if (item.getType() != 5) {
				service.stopDownloadTaskWithTip(item.getMusicId());
			}
		}
		Toast.makeText(service, R.string.download_no_sdcard, Toast.LENGTH_LONG).show();
		Logger.logWithTag(Log.VERBOSE, null, "onPowerDownOrSDEject() ---> Exit");
	}

	/**
	 * Called at the end of every path that can remove a task. The service stops itself only once
	 * nothing is queued or running.
	 */
	private void tryStopService() {
		Logger.logWithTag(Log.VERBOSE, null, "tryStopDownloadService size:"
				+ taskMap.size());
		if (taskMap.size() == 0) {
			stopSelf();
		}
	}

	/**
	 * Returns 0 when queued, -2 when the id has no row, -1 when storage is removed or short of
	 * space; in that case the item is marked stopped and message 4 is posted. The Wi-Fi lock is
	 * taken only when the task is queued.
	 */
	public final int startDownloadTask2(long id) {
		Logger.logWithTag(Log.VERBOSE, null, "DownloadService startDownloadTask() ---> Enter");
		DownloadItem di = downloadDao.getItem(id);
		if (di == null) {
			Logger.logWithTag(Log.VERBOSE, null, "DownloadItem is null!");
			return -2;
		}
		
		// Marked running before the storage check; the else branch overwrites this with 4.
		di.setType(1);
		DownloadTask task = new DownloadTask(di, this);
		
		// For example, with minFreeSpaceMb = 50 the threshold is 51200, in whatever unit
		// getAvailableSpace reports.
		if(!Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED)
				&& NetworkUtils.getAvailableSpace(AppConfig.downloadDir) > AppConfig.minFreeSpaceMb * 1024L){
			downloadDao.updateItem(di);
			wifiLock.acquire();
			// The task is put in taskMap before it reaches the executor, so the callbacks and stop
			// methods can find it by id as soon as it runs.
			taskMap.put(id, task);
			executor.execute(task);
			Logger.logWithTag(Log.VERBOSE, null, "startDownloadTask() ---> Exit");
			return 0;
		}else{
			di.setType(4);
			downloadDao.updateItem(di);
			handler.sendMessage(handler.obtainMessage(4));
			return -1;
		}
	}

	/**
	 * Requires MEDIA_MOUNTED for the whole batch, a stricter check than the per-item test in
	 * startDownloadTask2. Each id is then started on its own, and the per-item codes are not
	 * passed back, so this always returns 0.
	 */
	public final int startDownloadTasks(ArrayList ids) {
		List<DownloadItem> items = downloadDao.getItemsByIds(ids);
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Message msg = handler.obtainMessage();
			msg.what = 4;
			handler.sendMessage(msg);
		} 
		else {
			for(DownloadItem item : items){
				long id = item.getMusicId();
				startDownloadTask2(id);
			}
		}
		return 0;
	}

	@Override
	public final void onTaskCancelled(Task task) {
		Logger.logWithTag(Log.VERBOSE, null, "DownloadService taskCancelled:--------------->enter!");
		DownloadTask dtask = (DownloadTask) task;
		DownloadItem item = dtask.getItem();
        item.setType(4);
        item.setDuration(new Date().getTime());
       
        updateNotification(item, 5);
        
		try {
			this.downloadDao.updateItem(item);
		} catch (Exception e) {
			Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
		}
		executor.remove(dtask);
		taskMap.remove(item.getMusicId());
		notifyListEmpty();
		tryStopService();
		releaseWifiLock();
		Logger.logWithTag(Log.VERBOSE, null, String.format("item id=%d", item.getMusicId()));
		Logger.logWithTag(Log.VERBOSE, null, "taskCancelled:--------------->exit!");
	}

	@Override
	public final void onTaskProgress(Task task, long totalSize) {
		DownloadTask dtask = (DownloadTask) task;
		DownloadItem item = dtask.getItem();
        item.setType(1);
        item.setSize(totalSize);
        try {
        	if (System.currentTimeMillis() - lastNotifyTime > 2000) {
        		updateNotification(item, 1);
				this.downloadDao.updateItem(item);
				lastNotifyTime = System.currentTimeMillis();
			}
		} catch (Exception e) {
			Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
		}
	}

	@Override
	public final void onTaskFailed(Task task, Throwable throwable) {
		Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(throwable));
		DownloadTask dtask = (DownloadTask) task;
		DownloadItem item = dtask.getItem();
        item.setType(4);
        item.setDuration(new Date().getTime());
                
        try {
        	this.downloadDao.updateItem(item);
		} catch (Exception e) {
			Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
		}
		taskMap.remove(item.getMusicId());
		updateNotification(item, 3);
		notifyListEmpty();
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED)
				||NetworkUtils.getAvailableSpace(AppConfig.downloadDir) <= AppConfig.minFreeSpaceMb * 1024L){
			handler.sendMessage(handler.obtainMessage(4));
		}else{
			if (throwable instanceof SocketTimeoutException) {
				handler.sendEmptyMessage(7);
			}else{
				handler.sendMessage(handler.obtainMessage(8));
			}
		}
		tryStopService();	
		releaseWifiLock();
	}
	/**
	 * Delegates with isRemove false, so no toast is shown. It always returns false.
	 */
	public final boolean stopAllDownloads() {
		return stopWaitingDownloads(false);
	}

	/**
	 * Adds chapters to the download table (known urls keep their rows) and starts every item that
	 * still needs work.
	 */
	public final int addTasks(ArrayList<DownloadItem> items) {
		ArrayList ids = new ArrayList();
		for (Object item : itemStore.syncDownloadItems(items)) {
			ids.add(((DownloadItem) item).getMusicId());
		}
		// Refreshed so that getItemsByIds sees the rows syncDownloadItems has just written.
		downloadDao.refresh();
		return startDownloadTasks(ids);
	}

	/**
	 * A task still waiting in the executor is marked stopped and cancelled directly. A running
	 * task is cancelled. A task that is already cancelling is left alone, and only posts message
	 * 13 when isRemove is set. Ids without a task do nothing beyond the service and lock checks.
	 * It always returns true.
	 */
	public final boolean stopDownloadTask2(long id,boolean isRemove) {
		Logger.logWithTag(Log.VERBOSE, null, "stopDownloadTask() ---> Enter");
		DownloadTask task = (DownloadTask) taskMap.get(id);
		if (task != null) {
			if (task.isQueued() && !task.isRunning()) {
				DownloadItem di = task.getItem();

				di.setType(4);
				this.downloadDao.updateItem(di);
				task.cancel();
			} else {
				if (task.isCancelled()) {
					if(isRemove){
						Message msg = handler.obtainMessage();
						msg.what = 13;
						handler.sendMessage(msg);
					}
				} else {
					task.cancel();
				}
			}
		}

		tryStopService();	
		releaseWifiLock();
		Logger.logWithTag(Log.VERBOSE, null, "stopDownloadTask() ---> Exit");
		return true;
	}
	public final boolean stopWaitingDownloads(boolean isRemove) {
		// Keys are copied into a snapshot first because the loop below removes entries from
		// taskMap, and removing them while iterating its key set would throw
		// ConcurrentModificationException.
		Set<Long> keys = new HashSet();
		Set<Long> needCancleKeys = new HashSet();
		synchronized (taskMap.keySet()) {
			for (Long k : (Set<Long>) taskMap.keySet()) {
				keys.add(k);
			}
		}

		

		for (Long k : keys) {
			DownloadTask t = (DownloadTask) taskMap.get(k);
			if (t != null) {
				// Queued tasks are dropped at once: the row is marked stopped, and the task is
				// removed from the executor queue and the map. Running tasks are only collected
				// for the second pass.
				if (t.isQueued() && !t.isRunning()) {
					DownloadItem di = t.getItem();
					di.setType(4);
					this.downloadDao.updateItem(di);
					executor.remove(t);
					taskMap.remove(k);
					
				} else {
					if (!t.isCancelled()) {
						needCancleKeys.add(k);
					}
				}
			}
		}
		if (needCancleKeys.size() > 0) {
			// The toast appears only when isRemove is set and at least one task was running.
			if(isRemove)
				Toast.makeText(this, R.string.download_wifi_tips, Toast.LENGTH_SHORT).show();
			for (Long k : needCancleKeys) {
				DownloadTask t = (DownloadTask) taskMap.get(k);
				// Re-checked because a collected task may have finished or left the map since the
				// first pass.
				if (t != null && t.isRunning()) {
					t.cancel();
				}
			}
		}

		tryStopService();	
		releaseWifiLock();
		return false;
	}

	@Override
	public final void onTaskRemoved(Task task) {
		Logger.logWithTag(Log.VERBOSE, null, "DownloadService taskRemoved:--------------->enter!");
		DownloadTask dtask = (DownloadTask) task;
		DownloadItem item = dtask.getItem();
		updateNotification(item, 4);
		
		File file = new File(NetworkUtils.getItemPath(item));
		if (file.exists()) {
			file.delete();
		} else {
			file = new File(NetworkUtils.getItemPath(item) + ".tep");
			if (file.exists()) {
				file.delete();
			}
		}
		
		downloadDao.deleteItem(item.getMusicId());
		downloadDao.refresh();
		notifyListEmpty();
		

		executor.remove(dtask);
		taskMap.remove(item.getMusicId());

		tryStopService();
		releaseWifiLock();
		Logger.logWithTag(Log.VERBOSE, null, "DownloadService taskRemoved:--------------->eixt!");
	}

	/**
	 * Works like stopDownloadTask2, except that a task already cancelling shows the "stopping"
	 * toast instead of posting a message.
	 */
	public final boolean stopDownloadTaskWithTip(long id) {

		Logger.logWithTag(Log.VERBOSE, null, "DownloadService stopDownloadTask() ---> Enter");
		DownloadTask task = (DownloadTask) taskMap.get(id);
		if (task != null) {
			if (task.isQueued() && !task.isRunning()) {
				DownloadItem di = task.getItem();

				di.setType(4);
				this.downloadDao.updateItem(di);
				task.cancel();
				Logger.logWithTag(Log.VERBOSE, null, "DownloadTask.isCancel="
						+ task.isCancelled());
				Logger.logWithTag(Log.VERBOSE, null, "DownloadTask.isRuning="
						+ task.isRunning());

			} else {
				if (task.isCancelled()) {
					Toast.makeText(this, R.string.stopping, Toast.LENGTH_LONG).show();
				} else {
					
					task.cancel();
				}
			}
		}

		tryStopService();
		releaseWifiLock();
		Logger.logWithTag(Log.VERBOSE, null, "stopDownloadTask() ---> Exit");
		return true;
	}

	@Override
	public final void onTaskCompleted(Task task) {
		DownloadTask dtask = (DownloadTask) task;
		DownloadItem item = dtask.getItem();
		Logger.logWithTag(Log.VERBOSE, null, "DownloadService taskCompleted:--------------->id: " + item.getMusicId());
		item.setType(5);
        item.setDuration(new Date().getTime());
		// The name is captured here so message 1 can carry it under EXTRA_NAME to the UI.
		String name = item.getArtist();
        String path = NetworkUtils.getItemPath(item);
		String filepath = path + ".tep";
		File file = new File(filepath);
		File file2 = new File(path + item.getPath());
		file.renameTo(file2);
		item.setUrl(path + item.getPath());
		updateNotification(item, 2);
		
		try {
			this.downloadDao.updateItem(item);
		} catch (Exception e) {
			Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
		}
		taskMap.remove(item.getMusicId());		
		downloadDao.refresh();
		notifyListEmpty();

		Message msg = handler.obtainMessage();
		Bundle data = new Bundle();
		data.putString(EXTRA_NAME, name);
		msg.what = 1;
		msg.setData(data);
		handler.sendMessage(msg);

		tryStopService();	
		releaseWifiLock();
		Logger.logWithTag(Log.VERBOSE, null, "DownloadService taskCompleted:--------------->enter!");
	}

	/**
	 * If a task exists and is queued, it is cancelled and its row deleted; otherwise the task is
	 * paused and its row kept. With no task, the partial file and the row are deleted. The stored
	 * item is looked up first but is only used in the no-task branch, where it may be null.
	 */
	public final boolean removeDownloadTask2(long id) {
		Logger.logWithTag(Log.VERBOSE, null, "DownloadService removeDownloadTask() ---> Enter");
		DownloadTask task = (DownloadTask) taskMap.get(id);
		DownloadItem item = downloadDao.getItem(id);
		if (task != null) {
			if (task.isQueued())// CANCEL it.
			{
				task.cancel();
				if (this.downloadDao != null) {
					synchronized (this.downloadDao) {
						downloadDao.deleteItem(id);
					}
				}
			} else {
				task.pause();
			}
		} else {
			if (item != null && item.getArtist() != null) {
				// An unfinished download has only its partial file "<getItemPath>.tep".
				File dirFile = new File(NetworkUtils.getItemPath(item) + ".tep");
				if(dirFile.exists()){
					File pfile = dirFile.getParentFile();
					// Counted before the file is deleted, so 1 means this file was the book
					// folder's only entry and the folder is removed too.
					int length = pfile.listFiles().length;
					dirFile.delete();
					if(length==1){
						pfile.delete();
					}
				}
			}
			
			downloadDao.deleteItem(id);
			downloadDao.refresh();
		}

		tryStopService();
		releaseWifiLock();
		Logger.logWithTag(Log.VERBOSE, null, "removeDownloadTask() ---> Exit");
		return true;
	}

	@Override
	public final void onTaskStarted(Task task) {
		Logger.logWithTag(Log.VERBOSE, null, "taskStarted:--------------->enter!");
		DownloadTask dtask = (DownloadTask) task;
		DownloadItem item = dtask.getItem();
        item.setType(1);
        item.setDuration(new Date().getTime());
        dtask.markStarted();
        
        updateNotification(item, 0);
		try {
			this.downloadDao.updateItem(item);
		} catch (Exception e) {
			Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
		}
		Logger.logWithTag(Log.VERBOSE, null, "taskStarted:--------------->enter!");

	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// The "download" channel has to exist before any Notification.Builder(this, "download") in
		// updateNotification. Low importance keeps these notices silent.
		notificationManager.createNotificationChannel(new NotificationChannel("download", getString(R.string.download_task), NotificationManager.IMPORTANCE_LOW));
		Logger.logWithTag(Log.VERBOSE, null, "DownloadService onCreate() ---> Enter");
		
		for (int i = 0; i < this.lastUpdates.length; i++) {
			this.lastUpdates[i] = -1L;
		}

		downloadDao = DownloadManager.getInstance();
		taskMap = new HashMap();
		// Built fresh in each onCreate; onDestroy shuts it down after removing the queued tasks.
		executor = new ThreadPoolExecutor(1, 1, 100L,
				TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
		
		Logger.logWithTag(Log.VERBOSE, null, "registerExternalStorageListener() ---> Enter");
		if (sdcardReceiver == null) {
			sdcardReceiver = new ExternalStorageReceiver(this);
			IntentFilter intentFilter = new IntentFilter(
					Intent.ACTION_MEDIA_EJECT);
			intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
			// Media mount and eject broadcasts carry a file: URI. A filter without the "file"
			// scheme would not match them.
			intentFilter.addDataScheme("file");
			registerReceiver(sdcardReceiver, intentFilter);
		}
		Logger.logWithTag(Log.VERBOSE, null, "registerExternalStorageListener() ---> Exit");
		Logger.logWithTag(Log.VERBOSE, null, "registerPowerOffListener() ---> Enter");
		if(powerOffReceiver == null){
			powerOffReceiver = new PowerOffReceiver(this);
			IntentFilter intentFilter = new IntentFilter("oms.action.POWERDOWN");
			// Not a system broadcast: API 34 needs the exported flag.
			registerReceiver(powerOffReceiver, intentFilter, Context.RECEIVER_EXPORTED);
		}
		Logger.logWithTag(Log.VERBOSE, null, "registerPowerOffListener() ---> Exit");
		
		if (wifiReceiver == null) {
			wifiReceiver = new WifiStateReceiver(this);
			IntentFilter intentFilter = new IntentFilter(
					WifiManager.WIFI_STATE_CHANGED_ACTION);
			registerReceiver(wifiReceiver, intentFilter);
		}
		// In a freshly created service no task is running, so every item returned by getAllItems
		// that is not finished (5) is set to stopped (4).
		if (downloadDao != null) {
			ArrayList<DownloadItem> dirtyItems = downloadDao.getAllItems();
			for(DownloadItem item : dirtyItems){
				if(item.getType() != 5){
					item.setType(4);
				}
			}
		}
		itemStore = LocalDatabase.getInstance();
		
		if (this.wifiLock == null) {
			WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			wifiLock = wm.createWifiLock("AnYueWifiLock");
			// Non-reference-counted: repeated acquire calls from several starts are undone by a
			// single release.
			wifiLock.setReferenceCounted(false);
		}
	
		Logger.logWithTag(Log.VERBOSE, null, "onCreate() ---> Exit");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.logWithTag(Log.VERBOSE, null, "DownloadService onDestroy() ---> Enter");
		// Queued tasks are removed and running ones cancelled before the executor is shut down.
		this.stopWaitingDownloads(false);
		executor.shutdown();
		if (sdcardReceiver != null) {
			this.unregisterReceiver(sdcardReceiver);
			sdcardReceiver = null;
		}
		if (powerOffReceiver != null) {
			this.unregisterReceiver(powerOffReceiver);
			powerOffReceiver = null;
		}
		if (wifiReceiver != null) {
			this.unregisterReceiver(wifiReceiver);
			wifiReceiver = null;
		}
		if (wifiLock.isHeld()) {
			wifiLock.release();
		}
		Logger.logWithTag(Log.VERBOSE, null, "onDestroy() ---> Exit");

	}

	@Override
	public void onStart(Intent newIntent, int flags) {
		super.onStart(newIntent, flags);
		Logger.logWithTag(Log.VERBOSE, null, "DownloadService onStart() ---> Enter");
		if (newIntent != null) {
			// Unless the extra DownloadingList.EXTRA_STATE is "downloading", the intent resumes an
			// existing item by "itemid"; otherwise it describes a new download.
			String isDown = newIntent.getStringExtra(DownloadingList.EXTRA_STATE);
			if (isDown == null || !isDown.equalsIgnoreCase("downloading")) {
				
				long id = newIntent.getLongExtra("itemid", -1L);
				if (!Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					Message msg = handler.obtainMessage();
					msg.what = 4;
					handler.sendMessage(msg);
				} else {
					startDownloadTask2(id);
				}
			} else {
				Bundle newIntentbundle = new Bundle();
				String url = newIntent
						.getStringExtra(DownloadService.EXTRA_URL);
				String name = newIntent
						.getStringExtra(DownloadService.EXTRA_NAME);
				String type = newIntent
						.getStringExtra(DownloadService.EXTRA_TYPE);
				String author = newIntent
						.getStringExtra(DownloadService.EXTRA_AUTHOR);
				int category = newIntent.getIntExtra(
						DownloadService.EXTRA_CATEGORY, -1);
				long id = newIntent.getLongExtra(
						DownloadService.EXTRA_BOOK_ID, -1L);
				int section = newIntent.getIntExtra(
						DownloadService.EXTRA_SECTION, -1);
				if (url == null)
					return;
				// Strips the characters ? : / * < > | from the name, so "Ch 1: Intro?" becomes "Ch
				// 1 Intro".
				name = name.replaceAll("[?:/\\*<>|]", "");
				DownloadItem t = this.itemStore
						.getDownloadItemByUrl(url);
				// A URL already in the store counts as a duplicate (message 10, no new row) when
				// either its final file (item path plus type) or its ".tep" partial file exists.
				// Otherwise the stale row is deleted and a new one inserted.
				if (t != null) {
					File file = new File(NetworkUtils.getItemPath(t) + type);
					File file2 = new File(NetworkUtils.getItemPath(t) + ".tep");
					if (file.exists() || file2.exists()) {
						Message msg = handler.obtainMessage();
						msg.what = 10;
						handler.sendMessage(msg);
						return;
					}

					downloadDao.deleteItem(t.getMusicId());
				}
				// The -1 id is a placeholder; insertItem returns the real id used from here on.
				DownloadItem item = new DownloadItem(-1L, url, 1, name, author,
						type, 0L, new Date().getTime(), 0L, 0L, category,null,
						id, section, -1L, 1);
				long newId = downloadDao.insertItem(item);
				
				if (!Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					Message msg = handler.obtainMessage();
					msg.what = 4;
					// The new row's id travels with message 4 under "item_id" so the download can
					// be retried later.
					newIntentbundle.putLong("item_id", newId);
					msg.setData(newIntentbundle);
					handler.sendMessage(msg);
				} else {
					startDownloadTask2(newId);
				}
			}
			
		}
	}
}
