/*
 * Lists the contents of one local directory as rows and plays the audio files in it through a
 * bound MediaPlaybackService. loadDirectory rebuilds two parallel lists: items, the rows the
 * adapter shows, and musicItems, the playable files, linked by each row's "musicpos" value.
 * onStart binds the service, registers a receiver for playback broadcasts and starts a progress
 * tick on timeHandler; onStop undoes all three, so these calls must stay paired. refreshProgress
 * and selectPlayingItem read the service to redraw the seek bar, the time labels and the selected
 * row. A bottom panel holds the transport buttons, a volume bar tied to the music stream, and
 * control panels that can be toggled.
 */
package dalsanex.tingshu.ui;

import android.util.Log;
import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import dalsanex.tingshu.common.AppConfig;
import dalsanex.tingshu.mediaplay.MediaPlaybackHelper;
import dalsanex.tingshu.mediaplay.MediaPlaybackService;
import dalsanex.tingshu.mediaplay.RepeatingImageButton;
import dalsanex.tingshu.model.MusicItem;
import dalsanex.tingshu.utils.LocalDatabase;
import dalsanex.tingshu.utils.Logger;
import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Browses local directories and plays the audio files found in them.
 */
public class FileBrowserActivity extends ListActivity {
	/**
	 * Adapter rows, each a map with "fileName", "AbsolutePath" and "musicpos"; musicpos is the
	 * row's index in musicItems, or -1 for directories and navigation rows.
	 */
	ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
	private static Logger logger = new Logger();
	LocalDatabase config = LocalDatabase.getInstance();
	MediaPlaybackService playbackService = null;
	boolean serviceConnected = false;
	boolean needsRefresh = false;
	ArrayList<MusicItem> pendingItems = new ArrayList<MusicItem>();
	/**
	 * Playable files of the current directory, in the same order as their rows; each loadDirectory
	 * clears and refills it.
	 */
	ArrayList<MusicItem> musicItems = new ArrayList<MusicItem>();
	private AdapterView.OnItemClickListener itemClickListener = new FileItemClickListener(
			this);
	LayoutAnimationController layoutAnimation;
	String currentPath;
	FileBrowserAdapter adapter;
	ListView listView;
	ProgressBar loadingCircle;
	private TextView currentPathView;
	private LinearLayout adLayout;

	// 播放时间
	private TextView currentTimeView;
	// 总共时间
	private TextView totalTimeView;
	// 进度条
	private SeekBar seekBar;
	// 播放器控键区域
	LinearLayout playControlLayout;
	// 声量控制区域
	LinearLayout voiceControlLayout;
	// 快退
	private ImageView retreatPlayImageView;
	// 语音
	private ImageView voiceImageView;
	// 音量控制条
	SeekBar voiceSeekBar;
	// 歌词
	private ImageView lyricImageView;
	// 加速
	private ImageView speedPlayImageView;
	// 定时关闭
	private ImageView sleepImageView;
	// 关闭
	private ImageView closeImageView;

	// 音频管理
	AudioManager audioManager;

	// 播放
	private ImageButton pauseButton;
	// 返回
	private RepeatingImageButton prevButton;
	// 向前
	private RepeatingImageButton nextButton;
	// 列表播放模式
	ImageView playModeImage;
	// 歌词按钮
	ImageView lyricButton;
	// 总共时间
	long duration;
	long lastTime;
	/**
	 * Set in onStop and cleared in onStart; while it is true, scheduleProgressUpdate posts
	 * nothing.
	 */
	private boolean paused;

	int playingPosition = -1;
	int lastPlayingPosition = -1;
	// 最小滚动距离
	int touchSlop = ViewConfiguration.getTouchSlop();
	int index = 0;
	int pageIndex = 0;
	boolean dirty = false;
	Handler progressHandler = new MarqueeHandler(this);
	// 拖动进度条
	private SeekBar.OnSeekBarChangeListener progressChangeListener = new ProgressSeekBarListener(
			this);
	private View.OnClickListener playPauseListener = new FileBrowserClickListener(
			this);
	private View.OnClickListener nextListener = new PlayClickListener(this);
	// 列表播放模式修改事件
	private View.OnClickListener playModeListener = new FileBrowserRepeatModeClickListener(
			this);
	// 歌词按钮
	private View.OnClickListener lyricClickListener = new PlayControlsToggleClickListener(
			this);
	// 播放服务连接
	private ServiceConnection serviceConnection = new PlayerServiceConnection(
			this);
	/**
	 * While this is 0 or more, refreshProgress shows it in milliseconds instead of the service
	 * position; -1 means none.
	 */
	long seekTarget = -1;
	/**
	 * Carries the progress tick as message 1; onStart also sends it message 2 when binding fails.
	 */
	private final Handler timeHandler = new FileBrowserHandler(this);
	private BroadcastReceiver statusReceiver = new FileBrowserPlaybackStateReceiver(this);
	private View.OnClickListener viewClickListener = new FileBrowserControlClickListener(
			this);
	private SeekBar.OnSeekBarChangeListener voiceSeekListener = new FileBrowserVolumeSeekBarListener(
			this);
	private View.OnClickListener prevListener = new PlayerClickListener(this);

	/* 从 LRTS#x#x#x 格式的资源ID中取出第二段 */
    public static String extractPath(String path) {
    	// Example: "LRTS#12#5#3" splits into four parts and "12" is returned. An LRTS id with any
    	// other part count, or a path without the prefix, comes back unchanged, and a null path
    	// throws inside the try and returns null.
    	try {
    		if(path.startsWith("LRTS#")) {
    			String[] arrays = path.split("#");
    			if(arrays != null && arrays.length == 4)
    				path = arrays[1];
    		} else {
    			return path;
    		}
    	} catch (Exception e) {}
    	return path;
    }
	
	/**
	 * Removing any pending message 1 before posting keeps at most one tick queued, so repeated
	 * calls reschedule rather than pile up.
	 */
	void scheduleProgressUpdate(long delay) {
		if (!paused) {
			Message msg = timeHandler.obtainMessage(1);
			timeHandler.removeMessages(1);
			timeHandler.sendMessageDelayed(msg, delay);
		}
	}

	// 根据播放模式设置按钮图片
	final void updatePlayModeImage(int mode) {
		// Only mode 1 gets the repeat-one image; every other mode shows the sequence image.
		if (mode == 1) {
			playModeImage.setImageResource(R.drawable.mediaplay_repeat_one_selector);
		} else {
			playModeImage.setImageResource(R.drawable.mediaplay_sequence_selector);
		}
	}

	/**
	 * Orders two paths by their base names and falls back to comparing the full paths when
	 * anything throws, such as a null name or a non-numeric LRTS part. For two four-part LRTS
	 * names the third part sorts descending and the fourth ascending: "LRTS#9#5#1" comes before
	 * "LRTS#9#4#1" because 5 > 4 gives -1, and "LRTS#9#5#1" before "LRTS#9#5#2". Any other pair
	 * uses String.compareTo.
	 */
	static int compareTracks(String filePath1, String filePath2) {
		int ret = -1;
		try {
			String one = filePath1;
			String two = filePath2;
			String oneFileName = FileBrowserActivity.extractFileName(one);
			String twoFileName = FileBrowserActivity.extractFileName(two);
			boolean isOneOnline = oneFileName.startsWith("LRTS#");
			boolean isTwoOnline = twoFileName.startsWith("LRTS#");
			if (isOneOnline && isTwoOnline) {
				// 两个都是 LRTS 资源时按第三、四段的数字比较
				String[] oneArrays = oneFileName.split("#");
				String[] towArrays = twoFileName.split("#");
				if (oneArrays != null && oneArrays.length == 4 && towArrays != null && towArrays.length == 4) {
					long oneCID = Long.parseLong(oneArrays[2]);
					long twoCID = Long.parseLong(towArrays[2]);
					if (oneCID > twoCID) {
						ret = -1;
					} else if (oneCID < twoCID) {
						ret = 1;
					} else {
						int oneID = Integer.parseInt(oneArrays[3]);
						int towID = Integer.parseInt(towArrays[3]);
						if (oneID > towID) {
							ret = 1;
						} else if (oneID == towID) {
							ret = 0;
						} else {
							ret = -1;
						}
					}
				} else {
					ret = oneFileName.compareTo(twoFileName);
				}
			} else {
				ret = oneFileName.compareTo(twoFileName);
			}
		} catch (Exception e) {
			ret = filePath1.compareTo(filePath2);
		}
		return ret;
	}

	/**
	 * Returns the text after the last "/" and before the last ".", so both "/books/ch1.mp3" and
	 * "/books/ch1" give "ch1". If the last dot comes before the last slash, as in "/a.b/c",
	 * substring throws and null is returned; a null path also gives null.
	 */
	public static String extractFileName(String filePath) {
		try {
			int first = filePath.lastIndexOf("/");
			int last = filePath.lastIndexOf(".");
			if (last == -1) {
				return filePath.substring(first + 1, filePath.length());
			} else {
				return filePath.substring(first + 1, last);
			}
		} catch (Exception e) {
		}
		;
		return null;
	}

	private void updateCurrentPath() {
		this.currentPathView.setText(this
				.getString(R.string.text_current_path)
				+ currentPath);
	}

	/**
	 * Shows the pause image only while the service reports playing; with no service bound it shows
	 * play.
	 */
	final void updatePlayButton() {
		if (playbackService != null && playbackService.isPlaying()) {
			pauseButton.setImageResource(R.drawable.button_pause_select);
		} else {
			pauseButton.setImageResource(R.drawable.button_play_select);
		}
	}

	/**
	 * Rebuilds items and musicItems for path; the adapter sees the change only after
	 * notifyDataSetChanged, which onBackPressed and onResume call. currentPath keeps path as
	 * given, before a null or "" path is replaced by "/" for listing.
	 */
	final void loadDirectory(String path) {
		currentPath = path;
		needsRefresh = false;

		if (path == null || (path != null && path.equals("")))
			path = "/";
		updateCurrentPath();

		File parentDir = new File(path);
		File[] files = parentDir.listFiles();

		// A missing directory other than root is created and listed again, so a new empty
		// directory shows no files.
		if (parentDir.exists() || path.equalsIgnoreCase("/")) {

		} else {
			parentDir.mkdirs();
			files = parentDir.listFiles();
		}

		// Arrays.asList is backed by the files array, so sorting the list reorders files itself,
		// which the loop below walks.
		if (files != null && files.length > 1) {
			List<File> fileList = Arrays.asList(files);
			Collections.sort(fileList, new FileNameComparator(this));
		}

		this.musicItems.clear();
		this.items.clear();
		// 添加回到，回到上级目录
		if (!path.equalsIgnoreCase("/")) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("fileName", this.getString(R.string.back_to_up));
			// The "/.." suffix marks this row; onBackPressed looks for it in row 0 to find the
			// parent directory.
			map.put("AbsolutePath", parentDir.getAbsolutePath() + "/..");
			map.put("musicpos", -1);
			items.add(map);
		}

		if (files != null) {
			for (File file : files) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("fileName", file.getName());
				map.put("AbsolutePath", file.getAbsolutePath());
				// Names starting with a dot are skipped, after their map has been built.
				if (file.getName().startsWith(".")) {
					continue;
				}

				// Every directory goes into one fixed slot (1, just below the up row, or 0 at
				// root), so directories sit above all files and in reverse of the sorted order:
				// with sorted dirs a then b, the rows become up, b, a.
				if (file.isDirectory()) {
					// 目录加入列表
					if (!path.equalsIgnoreCase("/")) {
						this.items.add(1, map);
						map.put("musicpos", -1);
					} else {
						this.items.add(0, map);
						map.put("musicpos", -1);
					}

				} else if (file.getName().endsWith(".mp3")
						|| file.getName().endsWith(".MP3")
						|| file.getName().endsWith(".wma")
						|| file.getName().endsWith(".WMA")){
					// musicpos is read before the add, so it equals this file's index in
					// musicItems; selectPlayingItem matches the service's queue position against
					// it.
					map.put("musicpos", this.musicItems.size());
					this.items.add(map);
					String[] oneName = file.getName().split("\\.");
					MusicItem musicItem = new MusicItem();
					musicItem.url = file.getPath();
					musicItem.name = file.getName();
					musicItem.title = file.getName();
					// format is the text after the last dot, e.g. "mp3" for "ch1.mp3".
					musicItem.format = oneName[oneName.length - 1];
					musicItem.path = file.getPath();
					musicItem.id = "-1";
					this.musicItems.add(musicItem);
				}
			}

			// 添加回到根目录
			if (!path.equalsIgnoreCase("/")) {
				// The root row is appended after every file, and only when the listing returned an
				// array.
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("fileName", this.getString(R.string.back_to_root));
				map.put("AbsolutePath", "/");
				map.put("musicpos", -1);
				items.add(map);
			}
		}
	}

	/**
	 * Returns the delay in milliseconds until the next tick, set to land on the next whole second
	 * of playback: at position 12345 it returns 655. While not playing, the time label flips
	 * visibility and 500 is returned, so it blinks. The seek bar runs from 0 to 1000, so the
	 * buffer percent is scaled by 10 and progress is 1000 * pos / duration, e.g. 30000 of 120000
	 * ms gives 250. With no service it returns 500 and changes nothing.
	 */
	final long refreshProgress() {
		long next = 500;
		if (playbackService != null) {
			int percent = playbackService.getBufferPercent();
			seekBar.setSecondaryProgress(percent * 10);
			long pos = seekTarget < 0 ? playbackService.getPosition()
					: seekTarget;
			next = 1000 - (pos % 1000);
			if (pos >= 0 && duration > 0) {
				currentTimeView.setText(MediaPlaybackHelper.formatDuration(
						this, pos / 1000));
				if (playbackService.isPlaying()) {
					currentTimeView.setVisibility(View.VISIBLE);
				} else {
					// blink the counter
					int vis = currentTimeView.getVisibility();
					currentTimeView
							.setVisibility(vis == View.INVISIBLE ? View.VISIBLE
									: View.INVISIBLE);
					next = 500;
				}
				seekBar.setProgress((int) (1000 * pos / duration));
			} else {
				// An unknown position or a zero duration resets both labels to "--:--" and the bar
				// to 0.
				currentTimeView.setText("--:--");
				totalTimeView.setText("--:--");
				seekBar.setProgress(0);
			}
		}
		return next;
	}

	/**
	 * Does nothing until the service is bound and has a current file. Otherwise it reselects the
	 * playing row and caches duration, which must be above 0 before refreshProgress draws any
	 * progress.
	 */
	final void updateTrackInfo3() {
		Logger.logWithTag(Log.VERBOSE, null, "updateTrackInfo()");
		if (playbackService == null) {
			return;
		}
		String path = playbackService.getCurrentFilePath();
		if (path == null) {
			return;
		}

		selectPlayingItem();
		duration = playbackService.getDuration();
		totalTimeView.setText(MediaPlaybackHelper.formatDuration(this,
				duration / 1000));
	}

	final void markNeedsRefresh() {
		needsRefresh = true;
	}

	// 切换播放与暂停
	final void togglePlayback() {
		if (playbackService != null) {
			if (playbackService.isPlaying()) {
				playbackService.pausePlayback(true);
			} else {
				playbackService.startPlayback(true);
			}
			// Redraws the progress and the button at once instead of waiting for the next tick or
			// broadcast.
			refreshProgress();
			updatePlayButton();
		}
	}

	// 选择列表中正在播放的东西
	public final void selectPlayingItem() {
		// Needs a bound service with a current URL; otherwise the selection is left as it is.
		if(playbackService != null && playbackService.getCurrentUrl() != null) {
			int pos = playbackService.getQueuePosition();
			int count = this.items.size();
			// The row holding that queue position is selected only when this directory is the one
			// the service is playing.
			if(pos >= 0 && currentPath.equals(playbackService.getBookId())) {
				// Linear scan for the first row whose musicpos equals the queue position;
				// directory and navigation rows hold -1 and never match. Integer.valueOf boxes pos
				// so equals compares it with the boxed value stored in the map.
				for (int i = 0; i < count; i++) {
					if (Integer.valueOf(pos).equals(this.items.get(i).get("musicpos"))) {
						listView.setSelection(i);
						break;
					}
				}
			}
		}
		
	}

	/**
	 * position goes to the service's playPosition with a second argument of 0; before the service
	 * is bound this does nothing.
	 */
	public final void playItem(int position) {
		if (items == null) {
			return;
		}

		if (playbackService != null) {
			playbackService.playPosition(position, 0);
		}
	}

	public final void openPlaylist(ArrayList<MusicItem> lists,
			String bookId) {
		// A null list or an unbound service makes this a no-op; otherwise lists and bookId are
		// passed to openList2.
		if (lists == null) {
			return;
		}

		if (playbackService != null) {
			Logger.logWithTag(Log.INFO, null, "Open playlist ");
			playbackService.openList2(lists, bookId, 0, 0, 50, 2);

		}
	}

	@Override
	public void onBackPressed() {
		// With both panels hidden, back climbs one directory; if either panel is showing, it
		// clicks lyricButton and leaves the rest to that button's listener.
		if (playControlLayout.getVisibility() == View.GONE && voiceControlLayout.getVisibility() == View.GONE) {
			HashMap<String, Object> firstItem = null;
			if (getListView().getAdapter().getCount() > 0) {
				firstItem = (HashMap<String, Object>) getListView().getAdapter().getItem(0);
			}
			// An empty list leaves the back key doing nothing.
			if (firstItem != null) {
				String dir1 = (String) firstItem.get("AbsolutePath");
				// Only a row-0 path ending exactly in "/.." counts as the up row:
				// "/sdcard/books/.." gives dir1 "/sdcard/books" and dir2 "/sdcard". From
				// "/sdcard/.." dir2 is "", which loadDirectory lists as "/".
				int index = dir1.lastIndexOf("/..");
				if (index > 0 && dir1.length() == index + 3) {
					dir1 = dir1.substring(0, index);
					Logger.logWithTag(Log.VERBOSE, null, "dir1: " + dir1);
					index = dir1.lastIndexOf('/');
					String dir2;
					if (index >= 0) {
						dir2 = dir1.substring(0, index);
					} else {
						dir2 = dir1;
					}
					Logger.logWithTag(Log.VERBOSE, null, "dir2: " + dir2);
					loadDirectory(dir2);
					adapter.notifyDataSetChanged();
				} else {
					// At the root there is no up row, so back leaves; Home is started with
					// CLEAR_TOP unless NetworkUtils.isHomeRunning reports it already running.
					if(NetworkUtils.isHomeRunning(this)) {
						finish();
					} else {
						Intent intent = new Intent(this, Home.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
					}
				}
			}
		} else {
			lyricButton.performClick();
		}
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		Logger.logWithTag(Log.VERBOSE, null, "oncreate");
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.file_browser);

		// 播放列表
		listView = getListView();
		adapter = new FileBrowserAdapter(this, this, items,
				new String[] {}, new int[] {});
		this.setListAdapter(adapter);

		// Each row fades in over 50 ms while sliding down from one row height above over 100 ms;
		// the 0.5 factor delays each row by half the animation duration.
		AnimationSet animationSet = new AnimationSet(true);
		Animation alphaAnimation = new AlphaAnimation(0F, 1F);
		alphaAnimation.setDuration(50);
		animationSet.addAnimation(alphaAnimation);
		TranslateAnimation translateAnimation = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0F,
				TranslateAnimation.RELATIVE_TO_SELF, 0F,
				TranslateAnimation.RELATIVE_TO_SELF, -1F,
				TranslateAnimation.RELATIVE_TO_SELF, 0F);
		translateAnimation.setDuration(100);
		animationSet.addAnimation(translateAnimation);
		layoutAnimation = new LayoutAnimationController(animationSet, 0.5F);
		listView.setLayoutAnimation(layoutAnimation);
		listView.setOnItemClickListener(itemClickListener);

		currentTimeView = (TextView) findViewById(R.id.currenttime);
		totalTimeView = (TextView) findViewById(R.id.totaltime);
		seekBar = (SeekBar) findViewById(android.R.id.progress);
		prevButton = (RepeatingImageButton) findViewById(R.id.prev);
		prevButton.setOnClickListener(prevListener);
		pauseButton = (ImageButton) findViewById(R.id.pause);
		pauseButton.requestFocus();
		pauseButton.setOnClickListener(playPauseListener);
		nextButton = (RepeatingImageButton) findViewById(R.id.next);
		nextButton.setOnClickListener(nextListener);
		playModeImage = (ImageView) findViewById(R.id.media_play_mode);
		playModeImage.setOnClickListener(playModeListener);
		lyricButton = (ImageView) findViewById(R.id.song_lyric_button);
		lyricButton.setOnClickListener(lyricClickListener);
		playControlLayout = (LinearLayout) findViewById(R.id.playControlLinearLayout);
		voiceControlLayout = (LinearLayout) findViewById(R.id.voiceControlLinearLayout);
		voiceImageView = (ImageView) findViewById(R.id.voiceImageView);
		voiceImageView.setOnClickListener(viewClickListener);
		retreatPlayImageView = (ImageView) findViewById(R.id.retreatPlayImageView);
		retreatPlayImageView.setOnClickListener(viewClickListener);
		lyricImageView = (ImageView) findViewById(R.id.lyricImageView);
		lyricImageView.setOnClickListener(viewClickListener);
		speedPlayImageView = (ImageView) findViewById(R.id.speedPlayImageView);
		speedPlayImageView.setOnClickListener(viewClickListener);
		sleepImageView = (ImageView) findViewById(R.id.sleepImageView);
		sleepImageView.setOnClickListener(viewClickListener);
		closeImageView = (ImageView) findViewById(R.id.closeImageView);
		closeImageView.setOnClickListener(viewClickListener);
		voiceSeekBar = (SeekBar) findViewById(R.id.voiceSeekBar);
		voiceSeekBar.setOnSeekBarChangeListener(voiceSeekListener);
		// 初始化音量控制器
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// 设置当前媒体声音的最大值
		int maxVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// The bar uses the stream's own range, so each step of progress is one volume step.
		voiceSeekBar.setMax(maxVolume);
		int currentVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		voiceSeekBar.setProgress(currentVolume);

		// 标题栏返回按钮
		ImageView clostPlayListButton = (ImageView) findViewById(R.id.iv_title_back);
		clostPlayListButton.setOnClickListener(new HomeClickListener(this));

		listView = getListView();
		if (seekBar instanceof SeekBar) {
			seekBar.setOnSeekBarChangeListener(progressChangeListener);
		}
		// Progress is in thousandths of the track, which refreshProgress relies on.
		seekBar.setMax(1000);

		needsRefresh = false;
		loadingCircle = (ProgressBar) findViewById(R.id.loadding_circle);
		currentPathView = (TextView) findViewById(R.id.textview_current_path);
		// The start directory comes from the "parenturl" extra, else AppConfig.defaultDir.
		currentPath = getIntent().getStringExtra("parenturl");
		if (currentPath == null) {
			currentPath = AppConfig.defaultDir;
		}
		loadDirectory(currentPath);
		try{
			adLayout = (LinearLayout) findViewById(R.id.adLayout);
			// The ad area is hidden when Home.showAd is false; onResume repeats this check.
			if(adLayout != null && !Home.showAd)
				adLayout.setVisibility(View.GONE);
		}catch(Exception e) {
			Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item ids 0 and 1 are the values onOptionsItemSelected switches on.
		menu.add(0, 0, 0, R.string.setting).setIcon(
				android.R.drawable.ic_menu_preferences);
		menu.add(0, 1, 0, R.string.download_task).setIcon(
				android.R.drawable.ic_menu_sort_by_size);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		switch (keyCode) {
		// Volume keys always change the music stream (showing the system volume UI while the
		// panel is hidden) and resync the bar. The key always counts as consumed.
		case KeyEvent.KEYCODE_VOLUME_UP: {// 增大音量
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE,
					voiceControlLayout.getVisibility() != View.VISIBLE ? AudioManager.FLAG_SHOW_UI : 0);
			int currentVolume = audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			voiceSeekBar.setProgress(currentVolume);
			flag = true;
			break;
		}

		case KeyEvent.KEYCODE_VOLUME_DOWN: {// 减小音量
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER,
					voiceControlLayout.getVisibility() != View.VISIBLE ? AudioManager.FLAG_SHOW_UI : 0);
			int currentVolume = audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			voiceSeekBar.setProgress(currentVolume);
			flag = true;
			break;
		}

		default:
			// Other keys keep the default ListActivity handling.
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}

	@Override
	public void onNewIntent(Intent intent) {
		Logger.logWithTag(Log.VERBOSE, null, "onNewIntent()");
		// setIntent comes first so getIntent below reads the new "parenturl" extra.
		setIntent(intent);
		items.clear();
		needsRefresh = false;
		currentPath = getIntent().getStringExtra("parenturl");
		if (currentPath == null) {
			currentPath = AppConfig.defaultDir;
		}
		loadDirectory(currentPath);
		new FileListLoadThread(this).start();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			Intent intent = new Intent();
			intent.setClass(this.getApplicationContext(), Setting.class);
			this.startActivity(intent);
			break;
		case 1:
			intent = new Intent();
			intent.setClass(this.getApplicationContext(), DownloadingList.class);
			this.startActivity(intent);
			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// On every return to the foreground, the rows are redrawn, the playing row is reselected
		// and the path label is refreshed.
		adapter.notifyDataSetChanged();
		selectPlayingItem();
		updateCurrentPath();
		if(!Home.showAd && adLayout != null)
			adLayout.setVisibility(View.GONE);
	}

	@Override
	public void onSaveInstanceState(Bundle outcicle) {
		// Records whether the activity is being recreated for a configuration change.
		outcicle.putBoolean("configchange", getChangingConfigurations() != 0);
		super.onSaveInstanceState(outcicle);
	}

	@Override
	public void onStart() {
		super.onStart();
		paused = false;

		// If binding fails, message 2 is sent to timeHandler at once.
		if (!MediaPlaybackHelper.bindService(this, serviceConnection)) {
			timeHandler.sendEmptyMessage(2);
		}

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("dalsanex.tingshu.playstatechanged");
		intentFilter.addAction("dalsanex.tingshu.metachanged");
		intentFilter.addAction("dalsanex.tingshu.playbackcomplete");
		intentFilter.addAction("dalsanex.tingshu.playstate.loading");
		intentFilter.addAction("dalsanex.tingshu.playstate.loaded");
		// Registered as not exported, so broadcasts from other apps are not delivered; onStop must
		// unregister it.
		registerReceiver(statusReceiver, new IntentFilter(intentFilter), RECEIVER_NOT_EXPORTED);
		// Both calls do nothing until playbackService is set, and refreshProgress still supplies
		// the first tick delay, 500 ms without a service.
		updateTrackInfo3();
		long next = refreshProgress();
		scheduleProgressUpdate(next);
	}

	@Override
	public void onStop() {
		// paused is set first so nothing reschedules, then the pending tick is removed; the
		// unregister and unbind pair with onStart.
		paused = true;

		timeHandler.removeMessages(1);
		unregisterReceiver(statusReceiver);
		MediaPlaybackHelper.unbindService(this);
		super.onStop();
	}
	
}
