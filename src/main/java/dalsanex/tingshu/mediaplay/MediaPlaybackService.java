/*
 * Plays audio in the background as an Android service. It holds a playlist of MusicItem entries,
 * the index playPosition into it and the book context, and opens each item through
 * MediaPlayerWrapper, either from a downloaded file or by streaming its URL. After each state
 * change it redraws a foreground notification. Commands arrive through onStart intents, registered
 * receivers and the binder, and feed openList2, playPosition, openCurrent2, playNext,
 * playPrevious, startPlayback, pausePlayback and stopPlayback. saveState writes progress to
 * SharedPreferences and LocalDatabase, so restoreLastState can rebuild the session later. A
 * delayed idle message is re-armed whenever playback pauses or closes.
 */
package dalsanex.tingshu.mediaplay;

import android.util.Log;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import dalsanex.tingshu.data.AccountPrefs;
import dalsanex.tingshu.model.MusicItem;
import dalsanex.tingshu.model.DownloadItem;
import dalsanex.tingshu.model.PlayHistoryRecord;
import dalsanex.tingshu.model.ProgramInfo;
import dalsanex.tingshu.model.TrackInfo;
import dalsanex.tingshu.ui.DownloadedDirActivity;
import dalsanex.tingshu.ui.FileBrowserActivity;
import dalsanex.tingshu.ui.FlowDialogActivity;
import dalsanex.tingshu.utils.DateUtil;
import dalsanex.tingshu.utils.LocalDatabase;
import dalsanex.tingshu.utils.Logger;
import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于后台播放的service
 */
public class MediaPlaybackService extends Service implements MediaPlayer.OnBufferingUpdateListener {
	/**
	 * Read from the pref_auto_play_next preference in onCreate, defaulting to true; being static,
	 * it is shared across instances.
	 */
	public static boolean autoPlayNext;
	/**
	 * Partial wake lock made non-reference-counted in onCreate, so the single release in onDestroy
	 * frees it.
	 */
	PowerManager.WakeLock wakeLock;
	/**
	 * Non-reference-counted, so the repeated acquire calls in openCurrent2, onStart and playNext
	 * are undone by one releaseWifiLock.
	 */
	private WifiManager.WifiLock wifiLock;
	private AudioManager audioManager;

	SharedPreferences prefs;
	/**
	 * Receives sources from openFile (synchronous) and openAsync; its isSourceSet and isPrepared
	 * flags gate position, duration, seek, pause and history saving.
	 */
	MediaPlayerWrapper playerEngine;
	/**
	 * Path or URL last handed to the player; closeCurrent clears it together with currentUrl and
	 * currentFileUrl.
	 */
	private String currentFilePath;
	String currentUrl;
	private String currentFileUrl;
	private String currentTitle;
	private String currentArtist;
	TrackInfo currentMusicInfo = null;
	/**
	 * Set false when an item opens and true just before CoverTask starts.
	 */
	boolean opening = false;
	/**
	 * While true, playNext and playPrevious restart the current item from 0 instead of moving;
	 * openFile clears it.
	 */
	boolean stopRequested;
	/**
	 * 0 stops at the end of the list, 1 repeats the current item and 2 wraps to the first;
	 * persisted as media_repeat_mode.
	 */
	int repeatMode = 0;
	int mode = 0;
	/**
	 * Source of the current list: 1 comes from openListWithType, while 2 and 3 select the
	 * file-browser and downloaded-directory notification targets. It is -1 before a list is opened
	 * and after onDestroy. It also drives the mobile-data prompt and the favorite button.
	 */
	int serviceInvoker = -1;
	/**
	 * Raw list of MusicItem; each access bounds-checks playPosition against its size, because
	 * openList2 and restoreLastState replace the list wholesale.
	 */
	ArrayList playlist = null;
	/**
	 * Numeric book id, or a path starting with "/" for local files; "0" is the stored default
	 * meaning nothing was saved, and it becomes "" after onDestroy.
	 */
	private String bookId = null;
	Bitmap coverBitmap = null;
	private LocalDatabase playlistStore;
	/**
	 * Wall-clock start of the current listening span in ms; -1 means no span is open, so
	 * recordPlayTime reports nothing.
	 */
	private long playStartTime = -1L;
	// 播放列表长度
	private int playlistLength = 0;
	// UI中显示的书籍排列顺序
	private int bookSortType = 0;
	/**
	 * Index of the current item; -1 until a list is opened.
	 */
	int playPosition = -1;
	/**
	 * Pending start offset in seconds. startPlayback applies it (×1000) and then zeroes it, and
	 * openCurrent2 records it with history when an item opens.
	 */
	private int seekPosition = 0;
	// 准备完成时要跳到的位置（毫秒），由 PreparedListener 应用一次
	long pendingSeek = 0L;
	/**
	 * Once true, opening over mobile data shows a toast instead of FlowDialogActivity, except for
	 * serviceInvoker 3; restoreLastState and onDestroy reset it.
	 */
	boolean flowConfirmed = false;
	/**
	 * Consecutive synchronous open failures in openFile; the skip-to-next chain stops once it
	 * reaches 10.
	 */
	private int errorCount = 0;
	private BroadcastReceiver mediaMountReceiver = null;
	/**
	 * Latest id from onStart, passed to stopSelf in onUnbind so that a newer start request keeps
	 * the service alive.
	 */
	int startId = -1;
	boolean bound = false;
	/**
	 * When true, onUnbind neither stops the service nor schedules the idle message, even if
	 * nothing is playing.
	 */
	boolean keepAlive = false;
	/**
	 * Set by startPlayback and cleared by pausePlayback and closeCurrent.
	 */
	boolean playRequested = false;
	private boolean suppressErrorToast = false;
	private int pageNumber;
	private int sections;
	private int pageSize;
	MediaAppWidgetProvider appWidgetProvider = MediaAppWidgetProvider
			.getInstance();
	boolean pendingRestore = false;
	// 来电暂停(API 8以下，见CallStateListener)
	boolean pausedForCall = false;
	int resumePosition = 0;
	long lastTick = 0;
	private Intent notificationIntent = null;
	private boolean queueChanged = true;
	// 保存音频焦点监听器
	private Map listeners = new HashMap<String, Object>();
	/**
	 * Handler given to playerEngine; onUnbind checks it for a pending message with what == 1
	 * before stopping the service.
	 */
	Handler playerHandler = new PlayerHandler(this);
	private static Logger logger = new Logger();

	/**
	 * A service context can only start an activity with FLAG_ACTIVITY_NEW_TASK; the invoker is
	 * passed on to the dialog.
	 */
	private void startFlowDialog() {
		Intent intent = new Intent();
		intent.setClass(this, FlowDialogActivity.class);
		intent.putExtra("SERVICE_INVOKER", serviceInvoker);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * 
	 * 重置一分钟的计时器
	 */
	final void resetIdleTimer() {
		// Cleared here; the next updateNotification rebuilds it for the current invoker.
		notificationIntent = null;
		// Removing all messages first keeps at most one idle message queued, so repeated calls
		// push the 60000 ms deadline out rather than stacking messages.
		idleHandler.removeCallbacksAndMessages(null);
		Message msg = idleHandler.obtainMessage();
		idleHandler.sendMessageDelayed(msg, 60000);
	}

	/**
	 * Starts CoverTask only when the current item has a non-negative id and its free flag is "1".
	 * A stored account that is null or the literal text "null" counts as not logged in.
	 */
	private void startCoverTask() {
		if (getCurrentItemId() >= 0 && isCurrentItemFree()) {
			String account = AccountPrefs.getAccount(this, false);
			boolean isLogin = !(account == null || "null".equals(account.trim()));

			opening = true;
			new CoverTask(this, isLogin).start();
		}
	}

	/**
	 * 检查当前播放项目的free标记是否为"1"
	 */
	private boolean isCurrentItemFree() {
		boolean isFree = false;
		synchronized (this) {
			if (playlist != null && (playPosition >= 0)
					&& (playPosition < playlist.size())) {
				MusicItem item = (MusicItem) playlist.get(playPosition);
				if ("1".equals(item.free)) {
					isFree = true;
				}
			}
		}
		return isFree;
	}

	/**
	 * Returns null when no valid item is current; updateNotification then falls back to a
	 * placeholder string.
	 */
	private String getCurrentArtist() {
		String artist = null;
		synchronized (this) {
			if (playlist != null && (playPosition >= 0)
					&& (playPosition < playlist.size())) {
				MusicItem item = (MusicItem) playlist.get(playPosition);
				artist = item.artist;
			}
		}
		return artist;
	}

	private String getCurrentAlbum() {
		String album = null;
		synchronized (this) {
			if (playlist != null && (playPosition >= 0)
					&& (playPosition < playlist.size())) {
				MusicItem item = (MusicItem) playlist.get(playPosition);
				album = item.album;
			}
		}
		return album;
	}

	// 当前播放项目的书名(播放界面的标题)
	private String getCurrentBookTitle() {
		synchronized (this) {
			return playlist != null && playPosition >= 0 && playPosition < playlist.size()
					? ((MusicItem) playlist.get(playPosition)).bookName : null;
		}
	}

	/**
	 * Shows the pause image while playing and the play image otherwise, matching what a tap on the
	 * togglepause target will do.
	 */
	private void updatePlayButtonIcon(RemoteViews viewes) {
		if (isPlaying()) {
			viewes.setImageViewResource(R.id.notification_button_play,
					R.drawable.notification_bar_pause_button);
		} else {
			viewes.setImageViewResource(R.id.notification_button_play,
					R.drawable.notification_bar_play_button);
		}
	}

	/**
	 * 记录本地播放历史
	 * 
	 * @param musicItem
	 * @param position
	 */
	private void recordPlayHistory(MusicItem musicItem, int position) {
		// Requires bookId to be non-null.
		if (!bookId.startsWith("/")) {// bookid以/开头的是本地文件
			int trackPlayIndex = 0;
			// 记录集数
			try {
				// The episode number comes from the index field of the item at playPosition. A
				// non-numeric value is logged and leaves 0, which yields page 0 below and so no
				// record.
				trackPlayIndex = Integer
						.parseInt(((MusicItem) playlist.get(playPosition)).index);
			} catch (Exception e) {
				Logger.log(Log.ERROR, null, Logger.stackTraceToString(e));
			}
			// 记录页码
			if (pageSize != 0) {
				// Ceiling division maps the 1-based episode to a 1-based page: with pageSize 50,
				// episode 50 gives (50+49)/50 = 1 and episode 51 gives 100/50 = 2.
				int tmp = trackPlayIndex + pageSize - 1;
				pageNumber = tmp / pageSize;
				// Only pages 1 to 10 are stored; with pageSize 50 that covers episodes 1 to 500.
				if (pageNumber > 0 && pageNumber <= 10) {
					// The position argument is in seconds, and the date stamp is the time of this
					// call.
					PlayHistoryRecord p = new PlayHistoryRecord(
							-1,
							musicItem.url,
							bookId,
							musicItem.title,
							musicItem.artist,
							sections,
							trackPlayIndex,
							pageNumber,
							position,
							musicItem.bookName,
							DateUtil.formatDate(new Date()));
					playlistStore.saveRecentItem(p);
				}
			}
		}
	}

	/**
	 * 发送播放状态的广播
	 * 
	 * @param what
	 */
	void sendPlayStateBroadcast(String what) {
		// Broadcasts the action with artist, album and track extras, then redraws the notification
		// and the app widget, so every state change sent through here refreshes both.
		Intent i = new Intent(what);
		i.putExtra("id", 33);
		i.putExtra("artist", getCurrentArtist());
		i.putExtra("album", getCurrentAlbum());
		i.putExtra("track", getCurrentTitle());
		sendBroadcast(i);
		updateNotification();
		appWidgetProvider.notifyAction(this, what);
	}

	/**
	 * 打开当前播放项目
	 */
	void openCurrent2(boolean timer, boolean flowFlag) {
		// timer opens a new listening span, and flowFlag enables the mobile-data confirmation. A
		// type 5 download whose file exists plays synchronously from disk; other items stream
		// after the confirmation check. If the dialog must be shown, it returns with the player
		// reset and the Wi-Fi lock released.
		Logger.log(Log.VERBOSE, null, "openCurrent() + mPlayListLen" + playlistLength);
		synchronized (this) {
			// An empty list, no list, or a playPosition past its end leaves everything as it was.
			if (playlistLength == 0 || playlist == null
					|| playlist.size() <= playPosition) {
				return;
			}
			if (timer) {
				playStartTime = System.currentTimeMillis();
			}
			// Closing first saves history for the item being left and resets the player, so the
			// source set below is the only one.
			closeCurrent(true, false);
			wifiLock.acquire();
			// 从下载数据库查找下载项
			DownloadItem downloadItem = playlistStore
					.getDownloadItemByUrl(((MusicItem) playlist
							.get(playPosition)).url);
			currentTitle = ((MusicItem) playlist.get(playPosition)).title;
			currentArtist = ((MusicItem) playlist.get(playPosition)).artist;
			// getCurrentBookName returns null from here on until currentMusicInfo is set again.
			currentMusicInfo = null;
			opening = false;

			if (downloadItem != null && downloadItem.getType() == 5) {
				try {
					currentUrl = downloadItem.getUrl();
					currentFileUrl = downloadItem.getTitle();
					// The file location is the base path from NetworkUtils joined with the
					// download's stored relative path.
					File file = new File(NetworkUtils
							.getItemPath(downloadItem)
							+ downloadItem.getPath());
					if (file.exists()) {
						openFile(NetworkUtils.getItemPath(downloadItem)
								+ downloadItem.getPath());
					} else {
						// 移动网络下播放需确认流量
						if (flowFlag && NetworkUtils.isMobileNetwork(this)
								&& !NetworkUtils.isWifiConnected(this)
								&& serviceInvoker != 2) {
							if (flowConfirmed
									&& serviceInvoker != 3) {
								Toast.makeText(MediaPlaybackService.this,
										R.string.toast_save_flow,
										Toast.LENGTH_SHORT).show();
							} else {
								releaseWifiLock();
								startFlowDialog();
								return;
							}
						}
						// The item URL is parsed so that a file: URI plays its path synchronously
						// and anything else streams; a malformed URL lands in the catch below and
						// nothing is opened.
						URI u = new URI(((MusicItem) playlist.get(playPosition)).url);
						if ("file".equals(u.getScheme())) {
							openFile(u.getPath());
						} else {
							openAsync(u.toString());
						}
					}
					startCoverTask();
					// 保存播放进度
					if (playlist != null && playlist.size() > playPosition) {
						saveState();
						MusicItem musicItem = (MusicItem) playlist
								.get(playPosition);
						// 记录播放历史
						recordPlayHistory(musicItem, seekPosition);
					}
				} catch (URISyntaxException e) {
					Logger.log(Log.ERROR, null, Logger.stackTraceToString(e));
				}
			} else {
				// 移动网络下播放需确认流量
				if (flowFlag
						&& NetworkUtils.isMobileNetwork(MediaPlaybackService.this)
						&& !NetworkUtils.isWifiConnected(MediaPlaybackService.this)
						&& serviceInvoker != 2) {
					if (flowConfirmed
							&& serviceInvoker != 3) {
						Toast.makeText(MediaPlaybackService.this,
								R.string.toast_save_flow, Toast.LENGTH_SHORT)
								.show();
					} else {
						releaseWifiLock();
						startFlowDialog();
						return;
					}
				}
				currentUrl = ((MusicItem) playlist.get(playPosition)).url;
				currentFileUrl = ((MusicItem) playlist.get(playPosition)).url;
				// In the streaming branch, state and history are saved only for URLs starting with
				// http, and before the source is set.
				if (currentUrl.startsWith("http")
						&& playlist != null
						&& playlist.size() > playPosition) {
					saveState();
					MusicItem musicItem = (MusicItem) playlist
							.get(playPosition);
					// 记录播放历史
					recordPlayHistory(musicItem, seekPosition);
				}
				startCoverTask();
				openAsync(((MusicItem) playlist.get(playPosition)).url);
			}
		}
	}

	/**
	 * 网络播放
	 * 
	 * @param path
	 */
	private void openAsync(String path) {
		Logger.log(Log.VERBOSE, null, "openAsync path: " + path);
		// Unlike openFile, no isSourceSet check follows the asynchronous setter here.
		synchronized (this) {
			if (path != null) {
				currentFilePath = path;
				playerEngine.setDataSourceAsync(currentFilePath);
			}
		}
	}

	/**
	 * 关闭当前播放
	 * 
	 * @param updatePosition
	 *            为true时重置空闲计时器，否则退出前台
	 */
	private void closeCurrent(boolean updatePosition, boolean stop) {
		// Only a player with a source needs saving and resetting; the lock, paths, foreground
		// state and buffer value are handled either way.
		if (playerEngine.isSourceSet()) {
			// 更新播放进度
			if (playerEngine.isPlaying() && playlist != null
					&& playlist.size() > playPosition) {
				saveState();
				MusicItem musicItem = (MusicItem) playlist.get(playPosition);
				int position = (int) (playerEngine.getCurrentPosition() / 1000);
				// 记录播放历史
				recordPlayHistory(musicItem, position);
			}
			// stopPlayback is the only caller passing stop = true, so track changes keep one
			// listening span running.
			recordPlayTime(stop);
			playerEngine.reset();
		}
		releaseWifiLock();
		this.currentFilePath = null;
		this.currentUrl = null;
		this.currentFileUrl = null;
		// true re-arms the idle timer; false calls stopForeground(false), which keeps the
		// notification. playNext and playPrevious pass false, and their metachanged broadcast
		// restores foreground through updateNotification.
		if (updatePosition) {
			resetIdleTimer();
		} else {
			stopForeground(false);
		}
		playRequested = false;
		bufferPercent = 0;
	}

	/**
	 * 本地文件播放
	 * 
	 * @param path
	 */
	private void openFile(String path) {
		synchronized (this) {
			if (path != null) {
				currentFilePath = path;
				// The synchronous setter means isSourceSet right afterwards tells whether the file
				// opened.
				playerEngine.setDataSource(currentFilePath);
				stopRequested = false;
				if (!playerEngine.isSourceSet()) {
					closeCurrent(true, false);
					// The post-increment counts this failure before the test. With more than one
					// item it skips ahead through playNext, which can recurse back here, so at
					// most 10 consecutive failures chain.
					if (errorCount++ < 10 && playlistLength > 1) {
						playNext(false);
					}
					// Runs when the chain unwinds. For example, a one-item list fails, errorCount
					// goes from 0 to 1 with no skip, and then it resets to 0 and shows a toast
					// unless suppressErrorToast is set.
					if (!playerEngine.isSourceSet() && errorCount != 0) {
						errorCount = 0;
						if (!suppressErrorToast) {
							Toast.makeText(MediaPlaybackService.this,
									R.string.playback_failed,
									Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					errorCount = 0;
				}
			}
		}
	}

	/**
	 * 创建发送给本service的PendingIntent
	 * 
	 * @param action
	 * @return
	 */
	private PendingIntent createServicePendingIntent(String action) {
		// Every action uses request code 0; because the actions differ, the PendingIntents stay
		// distinct.
		ComponentName c = new ComponentName(this, MediaPlaybackService.class);
		Intent i = new Intent(action);
		i.setComponent(c);
		return PendingIntent.getService(this, 0, i, PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * 记录播放时间
	 */
	private void recordPlayTime(boolean stop) {
		// Reports only when the caller marks a stop and a span is open, then sets playStartTime to
		// -1 so the same span is not reported again.
		if (stop && playStartTime > 0) {
			com.umeng.a.a.a(
					MediaPlaybackService.this, "play_time_count", System.currentTimeMillis() - playStartTime);
			playStartTime = -1L;
		}
	}

	/**
	 * 根据一个书的id加载出封面图片
	 * 
	 * @param bookid
	 * @return
	 */
	private Bitmap loadCoverBitmap(String bookid) {
		// Returns the default notification image on every path. For a positive id with stored
		// details it also starts an ImageLoader request with CoverLoadListener, which receives the
		// real cover later. A path-like or non-numeric id fails Integer.valueOf and lands in the
		// catch.
		Bitmap b = null;
		try {
			int id = Integer.valueOf(bookid);
			if (id > 0) {
				ProgramInfo programInfo = playlistStore.getBookDetail(id);
				if (programInfo == null) {
					b = BitmapFactory.decodeResource(getResources(),
							R.drawable.notification_bar_default,
							null);
				} else {
					final String wholePath = NetworkUtils.getImageUrl(
							programInfo.getTag(), "");
					ImageLoader.getInstance().loadImage(wholePath,
							new CoverLoadListener(this));
					b = BitmapFactory.decodeResource(getResources(),
							R.drawable.notification_bar_default,
							null);
				}
			} else {
				b = BitmapFactory.decodeResource(getResources(),
						R.drawable.notification_bar_default,
						null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			b = BitmapFactory.decodeResource(getResources(),
					R.drawable.notification_bar_default, null);
		}
		return b;
	}

	private void releaseWifiLock() {
		// isHeld prevents a release when no acquire came first.
		if (wifiLock.isHeld()) {
			wifiLock.release();
		}
	}

	private void restoreLastState() {
		// 获取最后播放位置 若为0代表没有播放过
		bookId = prefs.getString("bookid", String.valueOf(0));
		if (!"0".equals(bookId)) {
			coverBitmap = loadCoverBitmap(bookId);
			serviceInvoker = prefs.getInt("serviceInvoker", 1);
			// saveState writes the artist under the "title" key, so the key holds the artist, not
			// the track title.
			currentArtist = prefs.getString("title", "");

			sections = prefs.getInt("sections", 0);
			pageNumber = prefs.getInt("pageNumber", 0);
			pageSize = prefs.getInt("pageSize", 50);
			playlist = LocalDatabase.getInstance().getMusicItems();
			if (playlist == null || playlist.size() == 0) {
				return;
			}
			playlistLength = playlist.size();

			int curPos = prefs.getInt("curpos", 0);
			// A saved index outside the restored list zeroes playlistLength, which blocks next and
			// previous until a new list arrives.
			if (curPos < 0 || curPos >= playlistLength) {
				playlistLength = 0;
				return;
			}
			playPosition = curPos;
			seekPosition = prefs.getInt("seekpos", 0);
			// Reset so that restored playback over mobile data asks for confirmation again.
			flowConfirmed = false;
			openCurrent2(true, true);
		}
	}

	/**
	 * 发送前台通知 用于防止被kill掉
	 */
	final void updateNotification() {
		// Calls startForeground every time, so each redraw also puts the service into foreground.
		// Title and artist prefer the values captured when the item opened, then the playlist,
		// then a placeholder.
		String name;
		if (this.currentTitle == null || "".equals(currentTitle)) {
			name = getCurrentTitle();
		} else {
			name = currentTitle;
		}
		String artist = null;
		if (this.currentArtist == null || "".equals(currentArtist)) {
			artist = getCurrentArtist();
		} else {
			artist = currentArtist;
		}
		if (artist == null) {
			artist = getString(R.string.unknown_artist_name);
		}

		boolean hasFavorite = false;
		if (serviceInvoker == 3
				|| serviceInvoker == 1) {
			// Long.valueOf needs a numeric bookId for invokers 1 and 3.
			hasFavorite = LocalDatabase.getInstance().isFavoriteUpdated(Long.valueOf(bookId));
		}

		RemoteViews views = null;
		// The expanded layout is built only on API 16 and later (SDK_INT > 15).
		if (Build.VERSION.SDK_INT > 15) {
			views = new RemoteViews(getPackageName(), R.layout.statusbar_big);
			views.setTextViewText(R.id.trackname, name);
			views.setTextViewText(R.id.artistalbum, artist);
			views.setImageViewBitmap(R.id.icon, coverBitmap);
			updatePlayButtonIcon(views);
			if (hasFavorite) {
				views
						.setImageViewResource(R.id.notification_button_favorite,
								R.drawable.notification_bar_collect_hover_button);
			} else {
				views
						.setImageViewResource(R.id.notification_button_favorite,
								R.drawable.notification_bar_collect_button);
			}
			if(serviceInvoker == 3 ||
					serviceInvoker == 1){
				views.setOnClickPendingIntent(R.id.notification_button_favorite, createServicePendingIntent("dalsanex.tingshu.musicservicecommand.favorites"));
			} else {
				// Other invokers get no click target on the favorite button.
				views.setOnClickPendingIntent(R.id.notification_button_favorite, null);
			}
			views.setOnClickPendingIntent(R.id.notification_button_play,
					createServicePendingIntent("dalsanex.tingshu.musicservicecommand.togglepause"));
			views.setOnClickPendingIntent(R.id.notification_button_next,
					createServicePendingIntent("dalsanex.tingshu.musicservicecommand.next"));
		}

		RemoteViews views_default = new RemoteViews(getPackageName(), R.layout.statusbar);
		views_default.setTextViewText(R.id.trackname, name);
		views_default.setTextViewText(R.id.artistalbum, artist);
		views_default.setImageViewBitmap(R.id.icon, coverBitmap);
		// The compact layout's play and next buttons are shown only above API 10 and hidden on
		// older versions.
		if (Build.VERSION.SDK_INT > 10) {
			views_default.setViewVisibility(R.id.notification_button_next,
					View.VISIBLE);
			views_default.setViewVisibility(R.id.notification_button_play,
					View.VISIBLE);
			updatePlayButtonIcon(views_default);
			views_default.setOnClickPendingIntent(
					R.id.notification_button_next,
					createServicePendingIntent("dalsanex.tingshu.musicservicecommand.next"));
			views_default.setOnClickPendingIntent(
					R.id.notification_button_play,
					createServicePendingIntent("dalsanex.tingshu.musicservicecommand.togglepause"));
		} else {
			views_default.setViewVisibility(R.id.notification_button_next,
					View.GONE);
			views_default.setViewVisibility(R.id.notification_button_play,
					View.GONE);
		}
		// The click target depends on serviceInvoker; any other value, including -1 before a list
		// is opened, returns without posting anything.
		if (serviceInvoker == 2) {
			notificationIntent = new Intent();
			notificationIntent.setClass(getApplicationContext(),
					FileBrowserActivity.class);
			notificationIntent.setFlags(Intent
					.FLAG_ACTIVITY_CLEAR_TOP);
			notificationIntent.putExtra("title",
					artist);
			notificationIntent.putExtra("parenturl", bookId);
			notificationIntent.putExtra("mPlayPos",
					playPosition);
		} else if (serviceInvoker == 3) {
			notificationIntent = new Intent();
			notificationIntent.setClass(getApplicationContext(),
					DownloadedDirActivity.class);
			notificationIntent.setFlags(Intent
					.FLAG_ACTIVITY_CLEAR_TOP);
			notificationIntent.putExtra("title",
					getCurrentBookTitle());
			notificationIntent.putExtra("bookid",
					Long.parseLong(bookId));
		} else if (serviceInvoker == 1) {
			// bookId is parsed as int here, as long for invoker 3, and passed as-is for invoker 2.
			notificationIntent = new Intent("dalsanex.tingshu.PLAYBACK_VIEWER");
			notificationIntent.setFlags(Intent
					.FLAG_ACTIVITY_CLEAR_TOP);
			notificationIntent.putExtra("title",
					getCurrentBookTitle());
			notificationIntent.putExtra(
					"bookid",
					Integer.parseInt(bookId));
			notificationIntent.putExtra("sections",
					sections);
			notificationIntent.putExtra(
					"pageNumber", pageNumber);
			notificationIntent.putExtra("startPlayPos",
					playPosition);
			notificationIntent.putExtra("book_sort_type", bookSortType);
		} else {
			return;
		}
		final Notification status;
		// API 26+ needs a channel for the notification; the channel is created on each call, and
		// the platform keeps an existing channel for a repeated id.
		if (Build.VERSION.SDK_INT >= 26) {
			// API 26起前台通知需要通知渠道
			NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			nm.createNotificationChannel(new NotificationChannel("playback",
					getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
			status = new Notification.Builder(this, "playback").build();
		} else {
			status = new Notification();
		}
		if (Build.VERSION.SDK_INT > 15) {
			status.bigContentView = views;// 显示大图标
		}
		status.contentView = views_default;
		// when is set 21600000 ms, which is 6 hours, after now.
		status.when = System.currentTimeMillis()
				+ 21600000L;
		status.flags |= Notification.FLAG_ONGOING_EVENT;
		status.icon = R.drawable.stat_notify_musicplayer;
		if (notificationIntent != null) {
			status.contentIntent = PendingIntent.getActivity(this, 0,
					notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		}
		// The fixed id Integer.MAX_VALUE means each call replaces the same notification.
		startForeground(Integer.MAX_VALUE, status);
	}

	/**
	 * Last buffering percentage reported through onBufferingUpdate; closeCurrent sets it back to
	 * 0.
	 */
	int bufferPercent = 0;

	/**
	 * 空闲60秒后
	 */
	private Handler idleHandler = new IdleTimeoutHandler(this);

	private BroadcastReceiver controlReceiver = new ControlReceiver(this);

	BroadcastReceiver mediaButtonActionReceiver = new MediaButtonActionReceiver(this);

	private BroadcastReceiver headsetReceiver = new HeadsetReceiver(this);

	private BroadcastReceiver timeTickReceiver = new TimeTickReceiver(this);

	private final IBinder binder = new PlayerBinder(
			this);

	@Override
	public IBinder onBind(Intent intent) {
		Logger.log(Log.VERBOSE, null, "onBind");
		// Binding cancels the pending idle message, and bound stays true until onUnbind.
		idleHandler.removeCallbacksAndMessages(null);
		bound = true;
		return binder;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer player, int percent) {
		bufferPercent = percent;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The null checks keep a second onCreate path from creating a duplicate lock or
		// registering a duplicate receiver.
		if (wifiLock == null) {
			WifiManager wManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			wifiLock = wManager.createWifiLock("AnYueWifiLock");
			wifiLock.setReferenceCounted(false);
		}

		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

		if (mediaMountReceiver == null) {
			mediaMountReceiver = new MediaMountReceiver(this);
			IntentFilter iFilter = new IntentFilter();
			iFilter.addAction(Intent.ACTION_MEDIA_EJECT);
			iFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
			// Media mount broadcasts carry a file: URI, so the filter must name that data scheme
			// to match them.
			iFilter.addDataScheme("file");
			registerReceiver(mediaMountReceiver, iFilter);
		}
		prefs = this.getSharedPreferences("Tingshu",
				MODE_PRIVATE);
		autoPlayNext = prefs.getBoolean("pref_auto_play_next", true);
		// prefs is read before playerEngine and the receivers exist, because commands that restore
		// state read it.
		repeatMode = prefs. getInt("media_repeat_mode", 0);

		playerEngine = new MediaPlayerWrapper(this);
		playerEngine.setHandler(playerHandler);
		notificationIntent = null;

		IntentFilter commandFilter = new IntentFilter();
		commandFilter.addAction("dalsanex.tingshu.musicservicecommand");
		commandFilter.addAction("dalsanex.tingshu.musicservicecommand.togglepause");
		commandFilter.addAction("dalsanex.tingshu.musicservicecommand.pause");
		commandFilter.addAction("dalsanex.tingshu.musicservicecommand.next");
		commandFilter.addAction("dalsanex.tingshu.musicservicecommand.previous");
		commandFilter.addAction("dalsanex.tingshu.musicservicecommand.notification.update");
		commandFilter.addAction("dalsanex.tingshu.musicservicecommand.play.with.flow");
		// Not exported, so only broadcasts from this app reach controlReceiver.
		registerReceiver(controlReceiver, commandFilter, RECEIVER_NOT_EXPORTED);
		registerMediaButtonReceiver();
		
		IntentFilter headsetFilter = new IntentFilter(
				Intent.ACTION_HEADSET_PLUG);
		registerReceiver(headsetReceiver, headsetFilter);

		IntentFilter timeFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
		// FavoritesUpdater推送模式完成后的广播，由TimeTickReceiver转交AlarmBrodcastReciver发通知
		timeFilter.addAction("FAVORITES_UPDATE_SUCCESS_FOR_PUSH");
		registerReceiver(timeTickReceiver, timeFilter, RECEIVER_NOT_EXPORTED);

		wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
				.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass()
						.getName());
		wakeLock.setReferenceCounted(false);
		
		// 注册媒体按键和音频焦点监听
		if (Build.VERSION.SDK_INT >= 8) {
			ComponentName rec = new ComponentName(getPackageName(),
					MediaButtonReceiver.class.getName());
			audioManager.registerMediaButtonEventReceiver(rec);
			AudioFocusListener audioFocusListener = new AudioFocusListener(this);
			listeners.put("audio_focus_listener", audioFocusListener);
		} else {
			TelephonyManager tmgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			tmgr.listen(new CallStateListener(this),PhoneStateListener.LISTEN_CALL_STATE);
		}

		// Assigned last; openCurrent2, recordPlayHistory and loadCoverBitmap all depend on it.
		playlistStore = LocalDatabase.getInstance();
	}

	@Override
	public void onDestroy() {
		Logger.log(Log.VERBOSE, null, "playservice ondestroy");
		// Stopping first lets history and listening time be saved while the player still has its
		// source, before the list and book context are cleared.
		stopPlayback();
		if (playlist != null) {
			playlist.clear();
		}
		playlistLength = 0;
		bookId = "";
		flowConfirmed = false;
		serviceInvoker = -1;
		if (Build.VERSION.SDK_INT >= 8) {
			ComponentName rec = new ComponentName(getPackageName(),
					MediaButtonReceiver.class.getName());
			audioManager.unregisterMediaButtonEventReceiver(rec);
			audioManager.abandonAudioFocus((AudioManager.OnAudioFocusChangeListener) listeners.get("audio_focus_listener"));
		}
		// controlReceiver and mediaMountReceiver use a plain unregister, while the others go
		// through unregisterSafely.
		unregisterReceiver(controlReceiver);
		unregisterSafely(mediaButtonActionReceiver);
		unregisterSafely(headsetReceiver);
		unregisterSafely(timeTickReceiver);
		if (mediaMountReceiver != null) {
			unregisterReceiver(mediaMountReceiver);
			mediaMountReceiver = null;
		}

		releaseWifiLock();
		wakeLock.release();
		super.onDestroy();
	}

	@Override
	public void onRebind(Intent intent) {
		Logger.log(Log.VERBOSE, null, "onRebind");
		idleHandler.removeCallbacksAndMessages(null);
		bound = true;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// Handles commands named either by the command extra or by the intent action, then always
		// re-arms the 60-second idle message below.
		this.startId = startId;

		idleHandler.removeCallbacksAndMessages(null);

		if (intent != null) {
			String action = intent.getAction();
			String cmd = intent.getStringExtra("command");
			// next restores the saved session first when no list is loaded, and playNext(true)
			// wraps from the last item to the first.
			if ("next".equals(cmd) || "dalsanex.tingshu.musicservicecommand.next".equals(action)) {
				if (playlist == null || playlist.size() == 0) {
					restoreLastState();
				}
				if (playlist != null && playlist.size() > 0) {
					Toast.makeText(this, R.string.media_button_loading_next, Toast.LENGTH_SHORT).show();
				}
				playNext(true);
			} else if ("previous".equals(cmd) || "dalsanex.tingshu.musicservicecommand.previous".equals(action)) {
				playPrevious();
			} else if ("togglepause".equals(cmd)
					|| "dalsanex.tingshu.musicservicecommand.togglepause".equals(action)) {
				// from_home_activity turns togglepause into a resume-only request: it never
				// pauses, and it shows a toast when starting.
				boolean resume = intent.getBooleanExtra("from_home_activity", false);
				if (isPlaying()) {
					if (resume) {
						return;
					}
					pausePlayback(true);
				} else {
					if (resume) {
						Toast.makeText(this, R.string.toast_starting_last_play, Toast.LENGTH_SHORT).show();
					}
					wifiLock.acquire();
					// With no list, restoreLastState opens the saved item itself, so this returns
					// without re-arming the idle message.
					if(playlist == null || playlist.size() == 0) {
						restoreLastState();
						return;
					} else {
						// An unprepared player is reopened from the current item; a prepared one
						// simply starts.
						if (!playerEngine.isPrepared()) {
							openCurrent2(true, true);
						} else {
							startPlayback(true);
						}
					}
				}
			} else if ("pause".equals(cmd) || "dalsanex.tingshu.musicservicecommand.pause".equals(action)) {
				pausePlayback(true);
			} 
			else if("dalsanex.tingshu.musicservicecommand.favorites".equals(action)) {
				// Toggles the favorite for the numeric bookId, then broadcasts the change and
				// redraws the notification so the button image follows.
				long bookIdLong = Long.valueOf(bookId);
				if (LocalDatabase.getInstance().isFavoriteUpdated(bookIdLong)) {
					LocalDatabase.getInstance().removeFavorite(bookIdLong);
				} else {
					if(LocalDatabase.getInstance().addFavorite(bookIdLong)){
						Toast.makeText(this, R.string.toast_add_favorites_success, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(this, R.string.toast_add_favorites_fail, Toast.LENGTH_SHORT).show();
					}
				}
				sendBroadcast(new Intent("FAVORITES_STATE_UPDATE_IN_NOTIFICATION"));
				updateNotification();
			}
		}

		// make sure the service will shut down on its own if it was
		// just started but not bound to and nothing is playing
		idleHandler.removeCallbacksAndMessages(null);
		Message msg = idleHandler.obtainMessage();
		idleHandler.sendMessageDelayed(msg, 60000);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Returning true makes the platform call onRebind for later binds. Unless something is
		// playing or keepAlive is set, it stops at once when there is no list and no what == 1
		// message is pending, and otherwise schedules the idle message.
		bound = false;
		if (!isPlaying() && !keepAlive) {
			if (playlistLength <= 0 && !playerHandler.hasMessages(1)) {
				stopSelf(startId); // Service will be destroyed now.
			} else {
				Message msg = idleHandler.obtainMessage();
				idleHandler.sendMessageDelayed(msg, 60000);
			}
		}
		return true;
	}

	/**
	 * 获取歌曲名称
	 * 
	 * @return
	 */
	public final String getCurrentTitle() {
		// Falls back to the last path segment of currentFilePath, so /sdcard/book/01.mp3 gives
		// 01.mp3, and to "" when neither exists.
		synchronized (this) {
			if (playlist != null && playPosition >= 0
					&& playPosition < playlist.size()) {
				return ((MusicItem) playlist.get(playPosition)).title;
			} else if (currentFilePath != null) {
				String words[] = currentFilePath.split("/");
				return words[words.length - 1];
			} else
				return "";
		}
	}

	/**
	 * 获取书籍ID
	 * 
	 * @return
	 */
	public final String getBookId() {
		return bookId;
	}

	/**
	 * 获取当前播放的项目ID
	 * 
	 * @return
	 */
	public final long getCurrentItemId() {
		// Returns -1 when no valid item is current; the item id must be numeric, since
		// Long.parseLong is applied to it.
		synchronized (this) {
			long trackId = -1L;
			if (playlist != null && playPosition >= 0
					&& playPosition < playlist.size()) {
				String id = ((MusicItem) playlist.get(playPosition)).id;
				trackId = Long.parseLong(id);
			}
			return trackId;
		}
	}

	/**
	 * 获取主界面的类型
	 * 
	 * @return 
	 */
	public final int getServiceInvoker() {
		return serviceInvoker;
	}

	/**
	 * 获取总时长
	 * 
	 * @return
	 */
	public final long getDuration() {
		// -1 until the player is prepared, and likewise for getPosition.
		if (playerEngine.isPrepared()) {
			return playerEngine.getDuration();
		} else {
			return -1L;
		}
	}

	/**
	 * 获取当前位置
	 * 
	 * @return
	 */
	public final long getPosition() {
		if (playerEngine.isPrepared()) {
			return playerEngine.getCurrentPosition();
		} else {
			return -1L;
		}
	}

	/**
	 * 设置播放位置
	 * 
	 * @param pos
	 * @return
	 */
	public final long seekTo(long pos) {
		// Clamps to [0, duration]: on a 300000 ms track, -5 becomes 0 and 400000 becomes 300000.
		// Returns -1 if not prepared, otherwise the engine's seek result.
		if (playerEngine.isPrepared()) {
			if (pos < 0) {
				pos = 0;
			}
			if (pos > playerEngine.getDuration()) {
				pos = playerEngine.getDuration();
			}
			return playerEngine.seek(pos, false);
		}
		return -1L;
	}

	/**
	 * 设置播放位置，跳转时传入true标记
	 * 
	 * @param pos
	 * @return
	 */
	public final long seekToImmediately(long pos) {
		// Same clamping as seekTo; it differs only in passing true to the engine's seek.
		if (playerEngine.isPrepared()) {
			if (pos < 0) {
				pos = 0;
			}
			if (pos > playerEngine.getDuration()) {
				pos = playerEngine.getDuration();
			}
			return playerEngine.seek(pos, true);
		}
		return -1L;
	}

	/**
	 * 获取通知栏点击时打开的Intent
	 * 
	 * @return
	 */
	public final Intent getNotificationIntent() {
		return notificationIntent;
	}

	final void clearPendingSeek() {
		pendingSeek = 0L;
	}

	/**
	 * 获取wifi锁
	 */
	public final void acquireWifiLock() {
		wifiLock.acquire();
	}

	/**
	 * 从指定位置（秒）开始播放
	 * 
	 * @param position
	 */
	public final void startPlaybackAt(int position) {
		// position is in seconds and is consumed by startPlayback; with no source set it stays
		// pending for the next start.
		seekPosition = position;
		startPlayback(true);
	}

	/**
	 * 初始化播放
	 * 
	 * @param shouldSetTime
	 */
	public final void startPlayback(boolean shouldSetTime) {
		Logger.log(Log.VERBOSE, null, "play()");
		// Audio focus is requested even when no source is set; everything after it needs a source.
		if (Build.VERSION.SDK_INT >= 8) {
			audioManager.requestAudioFocus((AudioManager.OnAudioFocusChangeListener) listeners.get("audio_focus_listener"),
					AudioManager.STREAM_MUSIC,
					AudioManager.AUDIOFOCUS_GAIN);
		}
		if (playerEngine.isSourceSet()) {
			// shouldSetTime opens a new listening span; resume and the repeat path of playNext
			// pass false to keep the current one.
			if (shouldSetTime) {
				playStartTime = System.currentTimeMillis();
			}
			// seekPosition is in seconds, so 90 becomes a 90000 ms seek, and it is cleared so it
			// applies only once.
			if (seekPosition > 0) {
				playerEngine.seek(seekPosition * 1000, false);
				seekPosition = 0;
			}
			playerEngine.start();
			playRequested = true;
			if ((serviceInvoker == 2)) {
				com.umeng.a.a.a(this, "play_offline_count","SDCard");
			} else if((serviceInvoker == 3)) {
				com.umeng.a.a.a(this, "play_offline_count",bookId);
			} else if((serviceInvoker == 1)) {
				com.umeng.a.a.a(this, "play_online_count",bookId);
			}
			updateNotification();
			sendPlayStateBroadcast("dalsanex.tingshu.playstatechanged");

		}
	}

	/**
	 * 停止
	 */
	public final void stopPlayback() {
		// stop = true closes the listening span and the idle timer is re-armed before the state
		// broadcast redraws the notification.
		closeCurrent(true, true);
		sendPlayStateBroadcast("dalsanex.tingshu.playstatechanged");
	}

	/**
	 * 暂停
	 */
	public final void pause() {
		pausePlayback(false);
	}

	/**
	 * 暂停
	 */
	public final void pausePlayback(boolean updateScreen) {
		// Does nothing unless playing. updateScreen also decides whether the listening span
		// closes; pause() passes false, which keeps the span open.
		if (isPlaying()) {
			// 更新播放进度
			if (playlist != null && playlist.size() > playPosition) {
				saveState();
				MusicItem musicItem = (MusicItem) playlist.get(playPosition);
				int position = (int) (playerEngine.getCurrentPosition() / 1000);
				// 记录播放历史
				recordPlayHistory(musicItem, position);
			}
			recordPlayTime(updateScreen);
			playerEngine.pause();
			resetIdleTimer();
			playRequested = false;
			sendPlayStateBroadcast("dalsanex.tingshu.playstatechanged");
		}
	}

	/**
	 * 继续播放
	 */
	public final void resume() {
		startPlayback(false);
	}

	/**
	 * 播放下一首
	 */
	public final void playNext(boolean navigateBack) {
		synchronized (this) {
			// stopRequested or repeat mode 1 restarts the current item from 0 instead of moving.
			if(stopRequested ||
					(repeatMode == 1)) {
				seekTo(0);
				wifiLock.acquire();
				startPlayback(false);
				return;
			}
			if (playlistLength <= 0) {
				return;
			}
			seekPosition = 0;

			// At the last index, mode 0 without navigateBack saves progress and broadcasts
			// playbackcomplete. Mode 2 or navigateBack wraps to index 0. openFile passes false
			// when skipping failures.
			if (playPosition >= (playlistLength - 1)) {
				// 播放完毕
				if (repeatMode == 0 && !navigateBack) {
					if (playlist != null && playlist.size() > playPosition) {
						saveState();
						MusicItem musicItem = (MusicItem) playlist.get(playPosition);
						int position = (int) (playerEngine.getCurrentPosition() / 1000);
						// 记录播放历史
						recordPlayHistory(musicItem, position);
					}
					resetIdleTimer();
					sendPlayStateBroadcast("dalsanex.tingshu.playbackcomplete");
					return;
				}
				if (repeatMode == 2 || navigateBack) {
					playPosition = 0;
				}
			} else {
				playPosition++;
			}
			// Passing false drops foreground, and timer false keeps the listening span; the
			// metachanged broadcast then restores the notification.
			closeCurrent(false, false);
			openCurrent2(false, true);
			sendPlayStateBroadcast("dalsanex.tingshu.metachanged");
		}
	}

	/**
	 * 播放上一首
	 */
	public final void playPrevious() {
		synchronized (this) {
			// Same restart rule as playNext; otherwise it steps back one item, wrapping from 0 to
			// the last.
			if(stopRequested ||
					(repeatMode == 1)) {
				seekTo(0);
				wifiLock.acquire();
				startPlayback(false);
				return;
			}
			if (playlistLength <= 0) {
				return;
			}
			if (playPosition > 0) {
				playPosition--;
			} else {
				playPosition = playlistLength - 1;
			}
			closeCurrent(false, false);
			openCurrent2(false, true);
			sendPlayStateBroadcast("dalsanex.tingshu.metachanged");
		}
	}

	/**
	 * 播放指定的位置
	 * 
	 * @param pos
	 * @return
	 */
	public final boolean playPosition(int pos, int seekSection) {
		Logger.log(Log.VERBOSE, null, "play() pos: " + pos);
		// Returns false only when there is no list. An out-of-range pos makes openCurrent2 do
		// nothing, yet true is still returned.
		boolean success = false;
		if (playlist == null) {
			return success;
		}
		// The listening span restarts only if nothing was playing when the jump was requested.
		boolean shouldSetTime = !isPlaying();
		closeCurrent(true, false);

		if (pos < 0) {
			playPosition = 0;
		} else {
			playPosition = pos;
		}

		// seekSection is a start offset in seconds; zero or negative starts the item at the
		// beginning.
		if (seekSection > 0) {
			seekPosition = seekSection;
		} else {
			seekPosition = 0;
		}

		if (shouldSetTime) {

			openCurrent2(true, true);
		} else {
			openCurrent2(false, true);
		}
		sendPlayStateBroadcast("dalsanex.tingshu.metachanged");
		success = true;
		return success;
	}

	/**
	 * 准备播放列表
	 * 
	 * @param list
	 * @param parentUrl
	 * @param pageNumber
	 * @param sections
	 * @param pageSize
	 * @param bookSortType
	 * @return
	 */
	public final boolean openListWithType(List list, String parentUrl, int pageNumber, int sections, int pageSize, int bookSortType) {
		// The sort order is stored for the notification intent, and serviceInvoker is fixed to 1.
		this.bookSortType = bookSortType;
		return openList2(list, parentUrl, pageNumber, sections, pageSize,
				1);
	}

	/**
	 * 准备播放列表
	 * 
	 * @param list
	 * @param id
	 * @param pageNumber
	 * @param sections
	 * @param pageSize
	 * @param serviceInvoker
	 * @return
	 */
	public final boolean openList2(List list, String id, int pageNumber, int sections, int pageSize, int serviceInvoker) {
		// An empty or null list is rejected and the current list is kept. Otherwise it replaces
		// the list and book context without opening anything and returns false.
		if (list == null || list.size() == 0) {
			return false;
		}
		closeCurrent(true, false);
		if (id == null || !id.equals(bookId)) {
			bookId = id;
			queueChanged = true;
		}
		coverBitmap = loadCoverBitmap(this.bookId);
		this.pageNumber = pageNumber;
		this.sections = sections;
		this.serviceInvoker = serviceInvoker;
		this.pageSize = pageSize;

		if (list != null) {
			playlistLength = list.size();
			// 将集合转化为ArrayList
			playlist = (ArrayList) list;
		}
		Logger.log(Log.VERBOSE, null, "openList() mPlayListLen: " + playlistLength);
		return false;
	}

	/**
	 * 保存 播放状态
	 */
	public final void saveState() {
		// Without a bookId nothing is saved, so restoreLastState keeps the previous session.
		if (bookId == null || "".equals(bookId)) {
			return;
		}
		if (playlist != null && playlist.size() > 0) {
			LocalDatabase.getInstance().saveMusicItems(playlist);
		}
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("curpos", playPosition);
		if (playerEngine.isSourceSet()) {
			// The offset is stored in seconds, matching how startPlayback applies seekPosition.
			editor.putInt("seekpos", (int) (playerEngine.getCurrentPosition() / 1000));
		}
		editor.putInt("serviceInvoker", serviceInvoker);
		editor.putString("title", currentArtist != null
				&& !"".equals(currentArtist) ? currentArtist
				: getCurrentArtist());
		editor.putString("bookid", bookId);
		editor.putInt("sections", sections);
		editor.putInt("pageNumber", pageNumber);
		editor.putInt("pageSize", pageSize);
		// commit writes synchronously, so the values are on disk before the service can be
		// destroyed.
		editor.commit();
	}

	/**
	 * 是否在播放状态
	 * 
	 * @return
	 */
	public final boolean isPlaying() {
		boolean ret = false;
		// Returns false whenever no source is set, without asking the player.
		if (playerEngine.isSourceSet()) {
			ret = playerEngine.isPlaying();
		}
		return ret;
	}

	public final void unregisterSafely(BroadcastReceiver receiver) {
		try {
			// The exception unregisterReceiver throws for a receiver that is not registered is
			// swallowed.
			unregisterReceiver(receiver);
		} catch (Exception e) {

		}
	}

	/**
	 * 注册媒体按键的接收器
	 */
	public final void registerMediaButtonReceiver() {
		IntentFilter mediaFilter = new IntentFilter();
		mediaFilter.addAction("dalsanex.tingshu.mediabutton.next");
		mediaFilter.addAction("dalsanex.tingshu.mediabutton.prev");
		mediaFilter.addAction("dalsanex.tingshu.mediabutton.play");
		mediaFilter.addAction("dalsanex.tingshu.mediabutton.stop");
		// Not exported, so only this app's mediabutton broadcasts reach mediaButtonActionReceiver.
		registerReceiver(mediaButtonActionReceiver, mediaFilter, RECEIVER_NOT_EXPORTED);
	}

	/**
	 * 获取当前重播模式
	 * 
	 * @return
	 */
	public final int getRepeatMode() {
		return repeatMode;
	}

	/**
	 * 设置重复模式
	 * 
	 * @param repeatMode
	 */
	public final void setRepeatMode(int repeatMode) {
		synchronized (this) {
			this.repeatMode = repeatMode;
			// Persisted at once, and onCreate reads it back on the next start.
			prefs.edit().putInt("media_repeat_mode", this.repeatMode).commit();
		}
	}

	/**
	 * 获取模式
	 * 
	 * @return
	 */
	public final int getMode() {
		return mode;
	}

	/**
	 * 获取当前的书参数
	 * 
	 * @return
	 */
	public final String getCurrentBookName() {
		// Returns the genre of currentMusicInfo, which is null after openCurrent2 clears it.
		if (currentMusicInfo == null) {
			return null;
		} else {
			return currentMusicInfo.getGenre();
		}
	}

	/**
	 * 获取当前播放文件的路径
	 * 
	 * @return
	 */
	public final String getCurrentFilePath() {
		return currentFilePath;
	}

	public final String getCurrentUrl() {
		// Returns currentFileUrl: the download title for downloaded items, the item URL when
		// streaming, and null after close.
		return currentFileUrl;
	}

	public final int getQueuePosition() {
		synchronized (this) {
			return playPosition;
		}
	}

	/**
	 * 刷新队列
	 */
	public final void refreshQueue() {
		// Closes the current item, then sends queuechanged and metachanged, each of which also
		// redraws the notification.
		closeCurrent(true, false);
		sendPlayStateBroadcast("dalsanex.tingshu.queuechanged");
		sendPlayStateBroadcast("dalsanex.tingshu.metachanged");
	}

	public final int getBufferPercent() {
		return bufferPercent;
	}

}
