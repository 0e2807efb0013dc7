/*
 * Shows the downloaded audio of one book, chosen by the "bookid" intent extra, as a list with a
 * player bar that follows the bound MediaPlaybackService. onResume reads the book id and title and
 * starts a loader thread. loadPath turns the book's DownloadItem rows into MusicItem entries, and
 * openPlaylist hands a list to the service with paging worked out from the book's total count.
 * onStart binds the service, registers the playback broadcast receiver and queues a REFRESH
 * message on updateHandler; onStop sets paused and removes pending messages so no refresh is
 * queued after that. Many listener and handler objects receive this activity and use its
 * package-private fields and static helpers.
 */
package dalsanex.tingshu.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import dalsanex.tingshu.data.ServerApi;
import dalsanex.tingshu.download.DownloadListener;
import dalsanex.tingshu.download.DownloadManager;
import dalsanex.tingshu.mediaplay.MediaPlaybackHelper;
import dalsanex.tingshu.mediaplay.MediaPlaybackService;
import dalsanex.tingshu.mediaplay.RepeatingImageButton;
import dalsanex.tingshu.model.MusicItem;
import dalsanex.tingshu.model.DownloadItem;
import dalsanex.tingshu.model.NewsItem;
import dalsanex.tingshu.model.ProgramInfo;
import dalsanex.tingshu.utils.LocalDatabase;
import dalsanex.tingshu.utils.Logger;
import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 显示单本音频数据
 */
public class DownloadedDirActivity extends Activity implements
		DownloadListener {
	private static Logger logger = new Logger();

	private TextView titleView;

	/**
	 * Id of the book whose downloads are listed, read from the "bookid" extra in onResume (0 when
	 * missing) and compared as text with the service's book id.
	 */
	long bookId;

	/**
	 * Backs the adapter built in onCreate; onNewIntent clears it in place so the adapter keeps the
	 * same list object.
	 */
	private ArrayList songList = new ArrayList();
	DownloadedDirAdapter adapter;

	/* list and service */
	ListView listView;
	MediaPlaybackService playbackService = null;
	LayoutAnimationController layoutAnimation;
	/**
	 * Playable entries built by loadPath from trackList, one per download row and in the same
	 * order.
	 */
	ArrayList musicItems = new ArrayList();
	private ImageView deleteAllButton;

	boolean loadFailed = false;
	boolean loaded = false;
	boolean dataLoaded = false;
	boolean serviceBound = false;

	ProgressBar loadingIndicator;
	ImageView lyricButton;
	boolean lyricVisible = true;
	int currentIndex = 0;

	ScrollView lyricScrollView;
	TextView lyricText;
	LinearLayout playControlLayout;
	ImageView playModeImage;
	LinearLayout voiceControlLayout;
	SeekBar voiceSeekBar;
	AudioManager audioManager;

	private TextView currentTimeView, totalTimeView;
	private SeekBar progressSeekBar;

	private RepeatingImageButton prevButton, nextButton;
	private ImageButton pauseButton;
	private LinearLayout adLayout;

	private ImageView voiceImage;
	private ImageView retreatPlayImage;
	private ImageView lyricImage;
	private ImageView speedPlayImage;
	private ImageView sleepImage;
	private ImageView closeImage;

	Animation slideUpAnimation;
	Animation slideDownAnimation;
	LocalDatabase dataManager;
	/**
	 * Download rows of this book; highlightCurrentTrack matches their urls against the service's
	 * current file, using list indices as queue positions.
	 */
	ArrayList<DownloadItem> trackList = new ArrayList<DownloadItem>();

	/**
	 * Length of the current track in milliseconds, set in updateTrackInfo2; updateProgress shows
	 * "--:--" while it is 0 or less.
	 */
	long trackDuration;
	long lastSeekEventTime;
	/**
	 * A negative value makes updateProgress ask the service for the position; any other value is
	 * shown instead of the live position.
	 */
	long lastUpdate = -1;
	/**
	 * Set in onStop and cleared in onStart; while true, scheduleUpdate queues nothing.
	 */
	private boolean paused;

	/**
	 * Message code for the progress refresh; scheduleUpdate keeps at most one such message
	 * pending.
	 */
	private static final int REFRESH = 1;

	/* on-click */
	AdapterView.OnItemClickListener itemClickListener = new DownloadedDirItemClickListener(
			this);

	int selectedIndex = -1;
	int lastIndex = -1;
	int touchSlop = ViewConfiguration.getTouchSlop();
	int pageIndex = 0;
	int retryCount = 0;
	boolean scrolling = false;

	Handler messageHandler = new ScrollTextHandler(this);
	private SeekBar.OnSeekBarChangeListener voiceSeekListener = new ProgressSeekListener(
			this);
	private View.OnClickListener pauseClickListener = new ActionClickListener(
			this);
	private View.OnClickListener nextClickListener = new PauseClickListener(
			this);
	private View.OnClickListener playModeClickListener = new RepeatModeClickListener(
			this);
	private View.OnClickListener lyricClickListener = new ControlsToggleClickListener(
			this);
	private ServiceConnection serviceConnection = new DownloadedDirConnection(
			this);
	private final Handler updateHandler = new DownloadedDirHandler(this);
	private BroadcastReceiver playbackReceiver = new PlaybackStateReceiver(
			this);
	private View.OnClickListener playerButtonListener = new PlayerControlClickListener(
			this);
	private SeekBar.OnSeekBarChangeListener progressListener = new VolumeSeekBarListener(
			this);
	private View.OnClickListener prevClickListener = new PlayToggleClickListener(
			this);

	/**
	 * 将字节数格式化为以M或K为单位的文字
	 */
	static String formatSize(long size) {
		// Integer division truncates: 3,500,000 bytes gives 3 megabytes, so "3M"; 900,000 bytes
		// gives 0 megabytes and falls to 878 kilobytes, "878K". Anything under 1024 bytes prints
		// "0K".
		long megabytes = size / 1048576L;
		String text;
		if (megabytes > 0L) {
			text = String.valueOf(megabytes) + "M";
		} else {
			long kilobytes = size / 1024L;
			text = String.valueOf(kilobytes) + "K";
		}
		return text;
	}

	/**
	 * The result is the chapter count per page: at most 500 items use pages of 50, larger books
	 * are split into 10 pages by rounding size/10 up. For 1234 items, totalPage is 25, so the page
	 * size is 124; for 0 items it is 50.
	 */
	private static int computePageSize(int size) {
		// 资源分页 计算总页数
		int totalPage = (size + 50 - 1) / 50;
		int pageSize;
		if (totalPage <= 10) {
			pageSize = 50;
		} else {
			pageSize = (size + 10 - 1) / 10;
		}
		return pageSize;
	}

	/**
	 * Dereferences playbackService without a null check, so callers must have a bound service, as
	 * updateTrackInfo2 checks. In both branches the lyric text is cleared and an open lyric view
	 * slides out before it is hidden.
	 */
	final void refreshLyricState() {
		lyricImage.setVisibility(View.GONE);
		String playbookName = playbackService.getCurrentBookName();
		String playbookId = playbackService.getBookId();
		if (loadingIndicator.isShown()) {
			lyricVisible = true;
			lyricText.setText(null);
			if (lyricScrollView.isShown()) {
				lyricScrollView.startAnimation(slideDownAnimation);
				lyricScrollView.setVisibility(View.GONE);
			}
		} else {
			lyricButton.setVisibility(View.VISIBLE);
			// lyricImage becomes visible only when the service is playing a named book whose id
			// matches this book; any other case leaves it hidden from the first line.
			if (playbookName != null && !"".equals(playbookName)
					&& playbookId != null && !"".equals(playbookId)
					&& playbookId.equals("" + bookId)) {
				lyricVisible = false;
				lyricImage.setVisibility(View.VISIBLE);
			}
			lyricVisible = true;
			lyricButton
					.setImageResource(R.drawable.button_playcntrol_more_selector);
			lyricText.setText(null);
			if (lyricScrollView.isShown()) {
				lyricScrollView.startAnimation(slideDownAnimation);
				lyricScrollView.setVisibility(View.GONE);
			}

		}
	}

	private void scheduleUpdate(long next) {
		if (!paused) {
			Message msg = updateHandler.obtainMessage(REFRESH);
			// Dropping the pending REFRESH before sending keeps only one delayed refresh queued,
			// even when several callers reschedule.
			updateHandler.removeMessages(REFRESH);
			updateHandler.sendMessageDelayed(msg, next);
		}
	}

	static void setPlayModeImage(DownloadedDirActivity activity, int mode) {
		// Mode 1 shows the repeat-one icon; every other mode shows the sequential icon.
		if (mode == 1) {
			activity.playModeImage
					.setImageResource(R.drawable.mediaplay_repeat_one_selector);
		} else {
			activity.playModeImage
					.setImageResource(R.drawable.mediaplay_sequence_selector);
		}
	}

	/**
	 * Updates the play/pause button.
	 */
	final void updatePlayPauseButton() {
		if (playbackService == null || !playbackService.isPlaying()) {
			pauseButton.setImageResource(R.drawable.button_play_select);
		} else {
			pauseButton.setImageResource(R.drawable.button_pause_select);
		}
	}

	/**
	 * Gives classes outside this one, which only hold the activity, access to the private
	 * scheduleUpdate.
	 */
	static void postUpdate(DownloadedDirActivity activity, long next) {
		activity.scheduleUpdate(next);
	}

	/**
	 * Updates the播放Bar状态 回放时间 缓冲时间 进度播放条
	 */
	final long updateProgress() {
		// Returns the delay in milliseconds until the next refresh; without a service it stays
		// 500.
		long next = 500;
		int cachedDuration = 0;
		if (playbackService != null) {
			cachedDuration = playbackService.getBufferPercent();
			// Buffer percent 0–100 is scaled by 10 to the bar's 0–1000 range set in onCreate.
			progressSeekBar.setSecondaryProgress(cachedDuration * 10);
			long position;
			if (lastUpdate < 0) {
				position = playbackService.getPosition();
			} else {
				position = lastUpdate;
			}
			// Delay to the next whole second of playback: at 12,300 ms the next refresh is due in
			// 700 ms.
			next = 1000 - position % 1000;
			if (position < 0 || trackDuration <= 0) {
				currentTimeView.setText("--:--");
				totalTimeView.setText("--:--");
				progressSeekBar.setProgress(0);
			} else {
				currentTimeView.setText(MediaPlaybackHelper.formatDuration(
						DownloadedDirActivity.this, position / 1000));

				if (playbackService.isPlaying()) {
					currentTimeView.setVisibility(View.VISIBLE);
				} else {
					// blink the counter
					int vis = currentTimeView.getVisibility();
					currentTimeView.setVisibility(vis == View.INVISIBLE ? View.VISIBLE
							: View.INVISIBLE);
					// While playback is not running the time label toggles visibility on each
					// refresh every 500 ms, which makes it blink.
					next = 500;
				}
				// Progress in thousandths of the track: 30,000 ms into a 120,000 ms track gives
				// 250.
				progressSeekBar
						.setProgress((int) (1000 * position / trackDuration));
			}
		}

		return next;
	}

	/**
	 * 读取指定书籍的已下载音频并生成播放列表
	 */
	static void loadPath(DownloadedDirActivity activity, long id) {
		// Builds activity.musicItems from the database; any exception is logged and musicItems
		// keeps its old contents, though trackList may already hold the new rows.
		Logger.logWithTag(Log.VERBOSE, null, "loadpath: " + id);
		try {
			activity.trackList = activity.dataManager.getDownloadedItemsByBook(Long
					.valueOf(id));
			ArrayList list = new ArrayList();
			Map map = LocalDatabase.getInstance().getChapterResidMap(
					activity.bookId);
			for (DownloadItem downloadItem : activity.trackList) {
				String itemId;
				// Rows of type 1 with no stored id (negative) take their id from the chapter map
				// keyed by sort order; the other rows use the stored value.
				if (downloadItem.getType() == 1 && downloadItem.getLastPlayed() < 0L) {
					itemId = String.valueOf(map.get(Integer
							.valueOf(downloadItem.getSortOrder())));
				} else {
					itemId = String.valueOf(downloadItem.getLastPlayed());
				}
				// String.valueOf on a missing map entry yields "null", so that text, like an empty
				// id, is replaced by "-1".
				if (itemId == null || "".equals(itemId)
						|| "null".equals(itemId)) {
					itemId = "-1";
				}
				MusicItem item = new MusicItem();
				item.bookName = downloadItem.getAlbum();
				item.name = downloadItem.getArtist();
				item.id = itemId;
				item.title = downloadItem.getArtist();
				// The service finds the download row by its remote url and plays the local file.
				item.url = downloadItem.getTitle();
				item.path = downloadItem.getPath();
				item.index = String.valueOf(downloadItem.getSortOrder());
				item.type = String.valueOf(downloadItem.getType());
				list.add(item);
			}
			activity.musicItems = list;
		} catch (Exception e) {
			Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
		}
	}

	/**
	 * Updates the track info portion of the top view.
	 */
	final void updateTrackInfo2() {
		Logger.logWithTag(Log.VERBOSE, null, "updateTrackInfo()");
		// Does nothing until the service is bound and has a current file. The duration stored here
		// is what updateProgress divides by.
		if (playbackService != null && playbackService.getCurrentFilePath() != null) {
			refreshLyricState();
			highlightCurrentTrack();

			trackDuration = playbackService.getDuration();

			totalTimeView.setText(MediaPlaybackHelper.formatDuration(this,
					trackDuration / 1000));
		}
	}

	static void markLoaded(DownloadedDirActivity activity) {
		activity.loaded = true;
	}

	/**
	 * 列表数据载入完成
	 */
	final void onListLoaded() {
		// Marks the list as filled, then selects the playing row, which the new data may now
		// contain.
		dataLoaded = true;
		highlightCurrentTrack();
	}

	/**
	 * 切换播放与暂停
	 */
	static void togglePlayback(DownloadedDirActivity activity) {
		if (activity.playbackService != null) {
			if (activity.playbackService.isPlaying()) {
				activity.playbackService.pausePlayback(true);
			} else {
				activity.playbackService.startPlayback(true);
			}
			// Refreshes the time display and button at once instead of waiting for the next
			// REFRESH; the returned delay is ignored.
			activity.updateProgress();
			activity.updatePlayPauseButton();
		}
	}

	/**
	 * Highlights the current track in the track list.
	 */
	public final void highlightCurrentTrack() {
		if (playbackService == null || playbackService.getCurrentFilePath() == null) {
			return;
		}
		String playUrl = playbackService.getCurrentFilePath();
		// The queue position is tried first and trusted only when the row at that index has the
		// playing url; position 0 always goes to the scan.
		int currentPos = playbackService.getQueuePosition();
		int trackSize = trackList.size();
		if (currentPos > 0 && currentPos < trackSize
				&& playUrl.equals(trackList.get(currentPos)
						.getUrl())) {
			listView.setSelection(currentPos);
		} else {
			// The scan only runs when the service is playing this book, and selects the first row
			// whose url matches.
			if (playbackService.getBookId() != null
					&& playbackService.getBookId().equals("" + bookId)) {
				for (int i = 0; i < trackSize; i++) {
					if (playUrl.equals(trackList.get(i)
							.getUrl())) {
						listView.setSelection(i);
						break;
					}
				}
			}
		}
	}

	/**
	 * 播放指定位置的音频
	 * 
	 * @param position
	 *            the position
	 */
	public final void playItemAt(int position) {
		if (songList == null) {
			return;
		}
		if (playbackService == null) {
			return;
		}
		// Does nothing until the service is bound; the position indexes the service's current
		// queue, not this list.
		playbackService.playPosition(position, 0);
	}

	@Override
	public final void onDownloadStateChanged(int id, DownloadItem musicItem2) {

	}

	/**
	 * The current page is 1-based: with position 130 in a 1234-item book, the page size is 124 and
	 * the page is 130 / 124 + 1 = 2. If no book data is found locally or from the server, the page
	 * is 0, the total 0 and the page size stays 50.
	 */
	public final void openPlaylist(ArrayList tracks, String strBookId,
			int position) {
		int pageSize;
		if (tracks == null || playbackService == null) {
			return;
		}
		Logger.logWithTag(Log.INFO, null, "Open playlist ");
		int currentPage = 0;
		int totalCount;
		pageSize = 50;
		// strBookId must be numeric; Integer.valueOf throws NumberFormatException otherwise. The
		// local database is tried before the server request.
		NewsItem newsItem = LocalDatabase.getInstance().getBookItem(
				Integer.valueOf(strBookId));
		if (null != newsItem) {
			totalCount = newsItem.getCommentCount();
			pageSize = computePageSize(totalCount);
			currentPage = position / pageSize + 1;
		} else {
			// 请求服务端数据
			ProgramInfo entry = ServerApi.getBookDetail(
					Integer.valueOf(strBookId), Home.getMainApplication(this));
			if (null != entry) {
				totalCount = entry.getFlag();
				pageSize = computePageSize(totalCount);
				currentPage = position / pageSize + 1;
			} else {
				totalCount = 0;
			}
		}
		playbackService.openList2(tracks, strBookId, currentPage,
				totalCount, pageSize, 3);
	}

	@Override
	public void onBackPressed() {
		// With the play or volume panel open, back collapses it through the lyric button's handler
		// instead of leaving. When Home is not running, it is brought forward with CLEAR_TOP before
		// this activity finishes.
		if (playControlLayout.getVisibility() == View.GONE
				&& voiceControlLayout.getVisibility() == View.GONE) {
			if (NetworkUtils.isHomeRunning(this)) {
				super.onBackPressed();
			} else {
				Intent intents = new Intent(this, Home.class);
				intents.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intents);
				super.onBackPressed();
			}
		} else {
			lyricButton.performClick();
		}
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除该Activity的标题栏
		setContentView(R.layout.download_dir_list);

		// The adapter shares songList, so changes to that list appear after the adapter is
		// notified.
		adapter = new DownloadedDirAdapter(this, this, songList,
				new String[] {}, new int[] {});
		listView = (ListView) findViewById(android.R.id.list);
		listView.setAdapter(adapter);
		dataManager = LocalDatabase.getInstance();

		// Each list row fades in over 50 ms while sliding down from one row height above over 100
		// ms; the 0.5 delay starts each row half an animation after the previous one.
		AnimationSet set = new AnimationSet(true);
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(50);
		set.addAnimation(animation);
		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				-1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(100);
		set.addAnimation(animation);
		layoutAnimation = new LayoutAnimationController(set, 0.5f);

		listView.setLayoutAnimation(layoutAnimation);
		listView.setOnItemClickListener(itemClickListener);
		// Registers this activity as a download listener (removed in onDestroy);
		// onDownloadStateChanged ignores every update.
		DownloadManager.getInstance().addListener(this);
		currentTimeView = (TextView) findViewById(R.id.currenttime);
		totalTimeView = (TextView) findViewById(R.id.totaltime);

		progressSeekBar = (SeekBar) findViewById(android.R.id.progress);

		prevButton = (RepeatingImageButton) findViewById(R.id.prev);
		prevButton.setOnClickListener(prevClickListener);
		pauseButton = (ImageButton) findViewById(R.id.pause);
		pauseButton.requestFocus();
		pauseButton.setOnClickListener(pauseClickListener);
		nextButton = (RepeatingImageButton) findViewById(R.id.next);
		nextButton.setOnClickListener(nextClickListener);

		playModeImage = (ImageView) findViewById(R.id.media_play_mode);
		playModeImage.setOnClickListener(playModeClickListener);

		loadingIndicator = (ProgressBar) findViewById(R.id.loadding_circle);
		lyricButton = (ImageView) findViewById(R.id.song_lyric_button);
		lyricButton.setOnClickListener(lyricClickListener);
		lyricScrollView = (ScrollView) findViewById(R.id.song_lyric_scrollview);
		lyricText = (TextView) findViewById(R.id.song_lyric_text);
		playControlLayout = (LinearLayout) findViewById(R.id.playControlLinearLayout);
		voiceControlLayout = (LinearLayout) findViewById(R.id.voiceControlLinearLayout);

		voiceImage = (ImageView) findViewById(R.id.voiceImageView);
		voiceImage.setOnClickListener(playerButtonListener);
		retreatPlayImage = (ImageView) findViewById(R.id.retreatPlayImageView);
		retreatPlayImage.setOnClickListener(playerButtonListener);
		lyricImage = (ImageView) findViewById(R.id.lyricImageView);
		lyricImage.setOnClickListener(playerButtonListener);
		speedPlayImage = (ImageView) findViewById(R.id.speedPlayImageView);
		speedPlayImage.setOnClickListener(playerButtonListener);
		sleepImage = (ImageView) findViewById(R.id.sleepImageView);
		sleepImage.setOnClickListener(playerButtonListener);
		closeImage = (ImageView) findViewById(R.id.closeImageView);
		closeImage.setOnClickListener(playerButtonListener);

		voiceSeekBar = (SeekBar) findViewById(R.id.voiceSeekBar);
		voiceSeekBar.setOnSeekBarChangeListener(progressListener);
		audioManager = (AudioManager) this
				.getSystemService(Context.AUDIO_SERVICE);
		// 获取最大音乐音量
		int streamMaxVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// The volume slider uses the music stream's own scale, so its positions map one to one
		// onto volume steps.
		voiceSeekBar.setMax(streamMaxVolume);
		// 获取当前音量
		int streamVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		voiceSeekBar.setProgress(streamVolume);

		slideUpAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_up_in);
		slideDownAnimation = AnimationUtils.loadAnimation(this,
				R.anim.slide_down_out);

		if (progressSeekBar instanceof SeekBar) {
			SeekBar seeker = progressSeekBar;
			seeker.setOnSeekBarChangeListener(voiceSeekListener);
		}
		// 1000 steps match the thousandths computed in updateProgress and the scaled buffer
		// percent.
		progressSeekBar.setMax(1000);

		// Reset so the loader started in onResume fills the list again.
		loaded = false;
		deleteAllButton = (ImageView) findViewById(R.id.btn_del_all);
		// 全部删除
		deleteAllButton
				.setOnClickListener(new DeleteAllClickListener(
						this));

		ImageView imageView = (ImageView) findViewById(R.id.iv_title_back);
		imageView.setOnClickListener(new HomeButtonClickListener(this));

		try {
			adLayout = (LinearLayout) findViewById(R.id.adLayout);

			// 是否显示广告
			if (adLayout != null) {
				if (!Home.showAd) {
					adLayout.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		menu.add(0, 0, 0, R.string.setting).setIcon(
				android.R.drawable.ic_menu_preferences);
		menu.add(0, 1, 0, R.string.download_task).setIcon(
				android.R.drawable.ic_menu_sort_by_size);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		// Volume keys change STREAM_MUSIC (showing the system volume UI while the panel is hidden)
		// and resync voiceSeekBar, so the slider follows the hardware keys.
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP: {
			// 增大音量
			int flags = voiceControlLayout.getVisibility() != View.VISIBLE ? AudioManager.FLAG_SHOW_UI
					: 0;
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, flags);
			// 获取当前音量
			int streamVolume = audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			voiceSeekBar.setProgress(streamVolume);
			break;
		}
		case KeyEvent.KEYCODE_VOLUME_DOWN: {
			// 减小音量
			int flags = voiceControlLayout.getVisibility() != View.VISIBLE ? AudioManager.FLAG_SHOW_UI
					: 0;
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, flags);
			// 获取当前音量
			int streamVolume = audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			voiceSeekBar.setProgress(streamVolume);
			break;
		}
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}

		return result;
	}

	@Override
	public void onNewIntent(Intent intent) {
		Logger.logWithTag(Log.VERBOSE, null, "onNewIntent()");
		setIntent(intent);
		// Clears the old list and reloads on a worker thread; setIntent makes the following
		// onResume read the new book id and title.
		songList.clear();
		loaded = false;
		new AdapterSetThread(this).start();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		switch (item.getItemId()) {
		// Item ids 0 and 1 match those added in onCreateOptionsMenu.
		case 0:
			intent = new Intent();
			intent.setClass(getApplicationContext(), Setting.class);
			startActivity(intent);

			break;
		case 1:

			intent = new Intent();
			intent.setClass(getApplicationContext(), DownloadingList.class);
			startActivity(intent);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.a.a.a(this);

	}

	@Override
	protected void onResume() {
		// Read on every resume, so a book delivered by onNewIntent is picked up here.
		bookId = getIntent().getLongExtra("bookid", 0);
		titleView = (TextView) findViewById(R.id.title_online_cat);
		titleView.setText(getIntent().getStringExtra("title"));
		super.onResume();
		// A new loader thread starts on each resume, also when the activity returns from another
		// screen.
		new ActivityLoaderThread(this).start();
		com.umeng.a.a.b(this);

		if (!Home.showAd && adLayout != null) {
			adLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle icicle) {
		// Records whether the activity is being rebuilt for a configuration change.
		icicle.putBoolean("configchange", getChangingConfigurations() != 0);
		super.onSaveInstanceState(icicle);
	}

	@Override
	public void onStart() {
		super.onStart();
		paused = false;

		// When binding fails updateHandler gets message 2 instead of a connection callback.
		if (!MediaPlaybackHelper.bindService(this, serviceConnection)) {
			// 绑定播放服务失败
			updateHandler.sendEmptyMessage(2);
		}

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("dalsanex.tingshu.playstatechanged");
		intentFilter.addAction("dalsanex.tingshu.metachanged");
		intentFilter.addAction("dalsanex.tingshu.playbackcomplete");
		intentFilter.addAction("dalsanex.tingshu.playstate.loading");
		intentFilter.addAction("dalsanex.tingshu.playstate.loaded");
		intentFilter.addAction("dalsanex.tingshu.lyric.loaded");

		// The six actions are the service's playback, metadata, loading and lyric broadcasts;
		// RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out.
		registerReceiver(playbackReceiver, new IntentFilter(intentFilter), RECEIVER_NOT_EXPORTED);

		// These run before the service connects, so they may only return the default 500 ms delay;
		// the connection callback can update them later.
		updateTrackInfo2();
		long next = updateProgress();
		scheduleUpdate(next);
	}

	@Override
	public void onStop() {
		// paused is set before the pending refresh is removed so scheduleUpdate cannot queue a new
		// one afterwards; the receiver and binding undo those made in onStart.
		paused = true;
		updateHandler.removeMessages(REFRESH);
		unregisterReceiver(playbackReceiver);
		MediaPlaybackHelper.unbindService(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Undoes the addListener from onCreate so the download manager keeps no reference to a
		// destroyed activity.
		DownloadManager.getInstance().removeListener(this);
		super.onDestroy();
	}

}
