/*
 * Shows a book's sections as swipeable pages of song lists and drives playback through a static
 * MediaPlaybackService reference, with a transport bar, a volume bar and a lyric panel. onCreate
 * reads the intent extras to work out the page count, page size and starting page. It binds the
 * download service on a helper thread, registers for playback broadcasts, and wires every control
 * to its listener. onStart binds the playback service and starts a refresh loop:
 * scheduleProgressUpdate queues REFRESH messages on uiHandler, and refreshProgress returns the
 * delay before the next tick. Key presses become seeks or volume changes, and download callbacks
 * are collapsed into one DOWNLOAD_STATUS_CHANGED message.
 */
package dalsanex.tingshu.ui;

import android.util.Log;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import dalsanex.tingshu.download.DownloadBinder;
import dalsanex.tingshu.download.DownloadListener;
import dalsanex.tingshu.download.DownloadManager;
import dalsanex.tingshu.download.DownloadService;
import dalsanex.tingshu.mediaplay.MediaPlaybackHelper;
import dalsanex.tingshu.mediaplay.MediaPlaybackService;
import dalsanex.tingshu.mediaplay.RepeatingImageButton;
import dalsanex.tingshu.model.MusicItem;
import dalsanex.tingshu.model.DownloadItem;
import dalsanex.tingshu.utils.LocalDatabase;
import dalsanex.tingshu.utils.Logger;
import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.LinePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerSongList extends FragmentActivity implements DownloadListener {
	
	/**
	 * Static, so it is shared by all instances of the activity. It is null until the service
	 * connects. Methods here test it for null before use, except playFromPosition and
	 * resumeLastPlay, which rely on serviceReady instead.
	 */
	public static MediaPlaybackService playbackService = null;

    /**
     * Static download-service binder, shared across instances of the activity.
     */
    public static DownloadBinder downloadQueue = null;
	
    /**
     * Message code queued by scheduleProgressUpdate. Only one REFRESH is kept pending at a time.
     */
    private static final int REFRESH = 1;
    
    /**
     * Sent by onStart when MediaPlaybackHelper.bindService reports failure.
     */
    private static final int QUIT = 2;
    
    /**
     * Posted by onDownloadStateChanged. Earlier copies are removed first, so a burst of callbacks
     * leaves one pending message.
     */
    private static final int DOWNLOAD_STATUS_CHANGED = 3;
    
    /**
     * Smallest page size and the divisor for the page count in readIntentExtras.
     */
    private final int itemsPerPage = 50;
    
    /**
     * Upper bound on pageCount. It also sets the divisor for pageSize when a book has more
     * sections than itemsPerPage times this value.
     */
    private final int maxPageCount = 10;
    
    private LooperThread albumArtWorker;
    
    private DownloadManager downloadManager = null;
    
    /**
     * Target position shown while a D-pad seek is held. At -1, refreshProgress reads the live
     * position from the service instead.
     */
    long pendingSeekMs = -1;
    
    /**
     * Set false in onStart and true in onStop. While it is true, scheduleProgressUpdate queues
     * nothing, so the refresh loop ends.
     */
    private boolean paused;
    
    private boolean initialized = false;
    
    private LocalDatabase artCache;
    
    private TextView currentTimeView;
    private TextView totalTimeView;
    
    /**
     * Maps a page index to its SongListState. readIntentExtras clears it and onDestroy nulls it,
     * which is why getPageFragment and putPageFragment check for null.
     */
    private SparseArray<SongListState> pageFragments = new SparseArray<SongListState>();
    
    FragmentManager fragmentManager;
    
    SparseArray pageHolders = new SparseArray();
    
    SongListPagerAdapter pagerAdapter;
    
    private LinePageIndicator pageIndicator; 
    
    private final String statusDownloading = "downloading";
    
    private final String statusCompleted = "completed";
    
    private String currentStatus = statusCompleted;

    /**
     * Position captured when a D-pad seek key first goes down; later offsets are added to it.
     * onKeyUp sets it to -1 after a held seek. It stays -1 until the next press with repeat count
     * 0 captures it again.
     */
    private long playbackPosition = 0;
    
    ImageView fingerHint;
    
    /**
     * When true, onStop stops playback unless the activity is only being recreated for a
     * configuration change. It is restored from saved state or the intent, and cleared once a list
     * is opened or an item is played.
     */
    boolean oneShot = false;
    
    /**
     * Becomes true on the first key repeat. It lets onKeyUp tell a short tap (skip or restart)
     * from a held seek.
     */
    private boolean seeking = false; 
    
    private boolean adShown = false;
    
    private boolean lyricVisible = true;
    
    String title; 
    
    
    //歌词显示
    ScrollView lyricScrollView; //歌词滚动展示
    TextView lyricText;         //歌词信息展示
    ImageView lyricButton;
    Animation slideUpAnim;
	Animation slideDownAnim;
	/**
	 * Track length cached by updateTrackInfo and read by refreshProgress. Zero or less makes the
	 * time labels show "--:--".
	 */
	long duration;
	/**
	 * Set true in onCreate. The D-pad left and right seek branches in onKeyDown and onKeyUp only
	 * run while it is false.
	 */
	private boolean keyNavDisabled; //按键导航
    /**
     * 0 selects relative letter-key seeking in onKeyDown; any other value makes the top letter row
     * jump to tenths of the track. The slash key toggles it between 0 and 1.
     */
    private int dpadMode;
    /**
     * Column and row of the last letter key matched in mode 0. Both are reset to -1 when an
     * unmapped key is pressed in that mode.
     */
    private int dpadColumn;
    private int dpadRow;
    private LinearLayout adLayout;

    private TextView titleView;
	
    ProgressBar loadingProgress;
    
    private Button downloadAllButton;
    
    private RepeatingImageButton prevButton;
    
    private RepeatingImageButton nextButton;
    
    private ImageButton pauseButton;
    
    ImageView playModeButton;
    
    private SeekBar progressSeekBar;
    
    ViewPager viewPager;
    
    /**
     * One null placeholder per page, appended by readIntentExtras.
     */
    List pageSlots = new ArrayList();
    
    /**
     * Receives the REFRESH, QUIT and DOWNLOAD_STATUS_CHANGED messages sent from this activity.
     */
    final Handler uiHandler = new SongListHandler(this);
    
    //播放列表
    ArrayList playlist = new ArrayList();
    
    boolean fromBookDetail = false;
    
    /**
     * While false, playFromPosition returns without playing. resumeLastPlay instead sleeps in 100
     * ms steps until it turns true.
     */
    boolean serviceReady = false;
    
    SharedPreferences prefs;
    
    
    //播放器控制条
    LinearLayout voiceControlLayout; //声音控制条布局
    LinearLayout playControlLayout; //播放器控制条布局
    private ImageView voiceImage; //声音控制
    private ImageView retreatImage; //快退按钮
    private ImageView lyricImage; //歌词显示按钮
    private ImageView speedImage; //快进按钮
    private ImageView sleepImage; //定时设置
    private ImageView closeImage; //关闭
    SeekBar voiceSeekBar; //声音调节进度条
    
    LayoutInflater layoutInflater;
    
    AudioManager audioManager;
    
    //书籍id
    long bookId;
    
    //当前页码
    int pageNumber;
    
    //排序方式
    int sortType;
    
    //总页数
    int pageCount;
    
    int sectionCount;
    
    /**
     * Number of sections per page, computed in readIntentExtras as the larger of itemsPerPage and
     * sectionCount divided by maxPageCount, rounded up.
     */
    int pageSize;
    
    /**
     * Absolute section index to start from, or -1 when the intent gives none. readIntentExtras
     * uses it to choose the starting page.
     */
    int startPlayPos = -1;
    
    /**
     * Index within its page of startPlayPos: the remainder startPlayPos % pageSize.
     */
    int startOffset = -1;
    
    int startPos;
    
    /**
     * Seek amount last sent to the service during the current hold. seekTo is only repeated once
     * the amount grows by more than 250 over it.
     */
    long lastSeekMs;

    int lastSectionIndex;

    int instantiateCount;

    long lastTime = 0;
    
    //上一首点击事件
    private View.OnClickListener prevClickListener = new PlayerActionClickListener(this);
    
    //播放/暂停点击事件
    private View.OnClickListener pauseClickListener = new SongListActionClickListener(this);
    
    //下一首点击事件
    private View.OnClickListener nextClickListener = new PlayerToggleClickListener(this);
    
    //播放模式点击事件
    private View.OnClickListener playModeClickListener = new SongListRepeatModeClickListener(this);
    
    //更多控制按钮点击事件
    private View.OnClickListener lyricClickListener = new MoreControlsClickListener(this);
    
    //进度条事件
    private SeekBar.OnSeekBarChangeListener progressListener = new SeekBarChangeListener(this);
    
    boolean serviceBound = false;
    
    /**
     * Unbound in onDestroy, but only when serviceBound is true.
     */
    ServiceConnection playbackConnection = new SongListDownloadServiceConnection(this); 
    
    //下载全部列表点击事件
    View.OnClickListener downloadAllListener = new ResendMessageClickListener(this);
    
    private BroadcastReceiver playbackReceiver = new SongListReceiver(this);

    /**
     * Handed to MediaPlaybackHelper.bindService in onStart.
     */
    private ServiceConnection serviceCallback = new SongListServiceConnection(this);
    
    //控制器点击事件
    private View.OnClickListener controlClickListener = new SongListClickListener(this);
    
    //声音调节事件
    private SeekBar.OnSeekBarChangeListener voiceSeekListener = new SongListVolumeSeekListener(this);
    
    //键盘布局，用于按键定位
    private final int keyCodeMap[][] = {
            {  
                KeyEvent.KEYCODE_Q, KeyEvent.KEYCODE_W, KeyEvent.KEYCODE_E, KeyEvent.KEYCODE_R, KeyEvent.KEYCODE_T, KeyEvent.KEYCODE_Y, KeyEvent.KEYCODE_U, KeyEvent.KEYCODE_I, KeyEvent.KEYCODE_O, KeyEvent.KEYCODE_P,
            },
            {
                KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_S, KeyEvent.KEYCODE_D, KeyEvent.KEYCODE_F, KeyEvent.KEYCODE_G, KeyEvent.KEYCODE_H, KeyEvent.KEYCODE_J, KeyEvent.KEYCODE_K, KeyEvent.KEYCODE_L, KeyEvent.KEYCODE_DEL,
            },
            {
                KeyEvent.KEYCODE_Z, KeyEvent.KEYCODE_X, KeyEvent.KEYCODE_C, KeyEvent.KEYCODE_V, KeyEvent.KEYCODE_B, KeyEvent.KEYCODE_N, KeyEvent.KEYCODE_M, KeyEvent.KEYCODE_COMMA, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_ENTER,
            }
     };
    
    //页面滑动事件
    private ViewPager.OnPageChangeListener pageChangeListener = new SongListPageChangeListener(this);
    
    /**
     * 后退键监听
     */
	@Override
	public void onBackPressed() {
		// 播放控制条和声音控制条都隐藏时
		if (playControlLayout.getVisibility() == View.GONE	&& voiceControlLayout.getVisibility() == View.GONE) {
			// Reached only when both control bars are hidden. If the home activity is already
			// running, back simply finishes this screen. Otherwise Home is started first, so that
			// going back lands on it. When either bar is visible, back instead clicks lyricButton,
			// whose listener closes the controls.
			if (NetworkUtils.isHomeRunning(this)) {
				//呼叫返回监听
				super.onBackPressed();
			} else {
				// 先进入首页
				final Intent intent = new Intent(this, Home.class);
				// CLEAR_TOP removes any activities stacked above an existing Home instance rather
				// than adding a second one.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				//呼叫返回监听
				super.onBackPressed();
			}
		} else {
			//关闭控制器界面
			lyricButton.performClick();
		}
	}
    
    /**
     * 启动页面
     */
    @Override
    protected void onCreate(Bundle icicle) {
        // The no-title window feature is requested before setContentView, which the platform
        // requires.
        super.onCreate(icicle);
        
        //隐藏标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        //设置布局文件
        setContentView(R.layout.viewpagersong_list);
        
        //获取传递过来的书籍信息
        readIntentExtras();
        
        //设置音量控制播放
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        //创建封面图片的工作线程
        albumArtWorker = new LooperThread(this, "album art worker");
        
        //获取本地数据库实例
        artCache = LocalDatabase.getInstance();
         
        //加载器
        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        
        // Holds the "fingePoint" key. A value of -1 (the default when the key is absent) means the
        // guide overlay has not been dismissed.
        prefs = getSharedPreferences("config", Context.MODE_PRIVATE);
        
        // Intent for the download service. It is bound on a ServiceBindThread rather than inline
        // here.
        Intent dwnlSvcIntent = new Intent(this, DownloadService.class);
        
        (new ServiceBindThread(this, dwnlSvcIntent)).start();
        
        // The activity registers as a download listener and removes itself in onDestroy, so the
        // manager does not keep calling a destroyed screen.
        downloadManager = DownloadManager.getInstance();
        downloadManager.addListener(this);
        
        //初始化控件和控件事件
        titleView = (TextView) findViewById(R.id.title_song_list);
        titleView.setText(title);

        loadingProgress = (ProgressBar) findViewById(R.id.loadding_circle);
        
        //首次点击指导页
        fingerHint = (ImageView)findViewById(R.id.finger_hint);
        
        // The guide overlay appears until "fingePoint" has been stored. Its visibility also
        // decides below whether the ad bar is hidden.
        if(this.prefs.getInt("fingePoint", -1) == -1){
        	fingerHint.setVisibility(View.VISIBLE);
        }
        
        fingerHint.setOnClickListener(new FingerPointHideListener(this));
               
        ((ImageView) findViewById(R.id.iv_title_back)).setOnClickListener(new HomeExitClickListener(this));
        downloadAllButton = (Button) findViewById(R.id.btn_download_all);
        downloadAllButton.setOnClickListener(downloadAllListener);
        
        fragmentManager = getSupportFragmentManager(); 
        viewPager = (ViewPager) findViewById(R.id.pager); 
        
        // The adapter must be attached before setCurrentItem. pageNumber is already zero-based at
        // this point, because readIntentExtras decrements it.
        pagerAdapter = new SongListPagerAdapter(this, fragmentManager); 
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1); 
        viewPager.setAdapter(pagerAdapter); 
        
        viewPager.setCurrentItem(pageNumber);

        pageIndicator = (LinePageIndicator) findViewById(R.id.indicator);

        // Page changes are observed through the indicator's setOnPageChangeListener, because
        // setViewPager makes the indicator the pager's own listener.
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setCurrentItem(pageNumber);
        pageIndicator.setOnPageChangeListener(pageChangeListener);
        
        currentTimeView = (TextView) findViewById(R.id.currenttime);
        totalTimeView = (TextView) findViewById(R.id.totaltime);
        progressSeekBar = (SeekBar) findViewById(android.R.id.progress);
        prevButton = (RepeatingImageButton) findViewById(R.id.prev);
        prevButton.setOnClickListener(prevClickListener);
        pauseButton = (ImageButton) findViewById(R.id.pause);
        // Gives the play/pause button initial focus, so D-pad input starts from the transport bar.
        pauseButton.requestFocus();
        pauseButton.setOnClickListener(pauseClickListener);
        nextButton = (RepeatingImageButton) findViewById(R.id.next);
        nextButton.setOnClickListener(nextClickListener);
        playModeButton = (ImageView) findViewById(R.id.media_play_mode);
        playModeButton.setOnClickListener(playModeClickListener);
        lyricButton = (ImageView) findViewById(R.id.song_lyric_button);
        lyricButton.setOnClickListener(lyricClickListener);
        lyricScrollView = (ScrollView) findViewById(R.id.song_lyric_scrollview);
        lyricText = (TextView) findViewById(R.id.song_lyric_text);
        
        
        //播放控制条和声音控制条
        playControlLayout = (LinearLayout)findViewById(R.id.playControlLinearLayout);
        voiceControlLayout = (LinearLayout)findViewById(R.id.voiceControlLinearLayout);
        voiceImage = (ImageView)findViewById(R.id.voiceImageView);
        voiceImage.setOnClickListener(controlClickListener);
        retreatImage = (ImageView)findViewById(R.id.retreatPlayImageView);
        retreatImage.setOnClickListener(controlClickListener);
        lyricImage = (ImageView)findViewById(R.id.lyricImageView);
        lyricImage.setOnClickListener(controlClickListener);
        speedImage = (ImageView)findViewById(R.id.speedPlayImageView);
        speedImage.setOnClickListener(controlClickListener);
        sleepImage = (ImageView)findViewById(R.id.sleepImageView);
        sleepImage.setOnClickListener(controlClickListener);
        closeImage = (ImageView)findViewById(R.id.closeImageView);	
        closeImage.setOnClickListener(controlClickListener);
        voiceSeekBar = (SeekBar)findViewById(R.id.voiceSeekBar);
        voiceSeekBar.setOnSeekBarChangeListener(voiceSeekListener);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The volume bar's range is the music stream's step count, and it starts at the current
        // level. Both volume keys and the bar work in the same units.
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        voiceSeekBar.setMax(max);
        int now = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        voiceSeekBar.setProgress(now);
        // Starts in top-row jump mode. The slash key switches to relative letter-key seeking.
        dpadMode = 1;
        
        //歌词显示动画效果
        slideUpAnim = AnimationUtils.loadAnimation(this, R.anim.slide_up_in);
        slideDownAnim = AnimationUtils.loadAnimation(this, R.anim.slide_down_out);
        
        // Leaves D-pad left and right to default focus handling rather than seeking.
        keyNavDisabled = true;
        
        if (progressSeekBar instanceof SeekBar) {
            SeekBar seeker = progressSeekBar;
            seeker.setOnSeekBarChangeListener(progressListener);
        }
        
        // The bar works in thousandths: refreshProgress sets 1000 * position / duration. The
        // buffer percentage is multiplied by 10 to share the same scale.
        progressSeekBar.setMax(1000);//设置进度条
        
        // A saved instance state takes precedence over the intent, so a recreated activity keeps
        // its one-shot flag.
        if (icicle != null) {
            oneShot = icicle.getBoolean("oneshot");
        } else {
            oneShot = getIntent().getBooleanExtra("oneshot", false);
        }
                
        adShown = false;
        
        // Playback broadcasts handled by playbackReceiver. RECEIVER_NOT_EXPORTED keeps other apps
        // from delivering to it. It is unregistered in onDestroy.
        IntentFilter f = new IntentFilter();
        f.addAction("dalsanex.tingshu.playstatechanged");
        f.addAction("dalsanex.tingshu.metachanged");
        f.addAction("dalsanex.tingshu.playbackcomplete");
        f.addAction("dalsanex.tingshu.playstate.loading");
        f.addAction("dalsanex.tingshu.playstate.loaded");
        f.addAction("dalsanex.tingshu.lyric.loaded");
        registerReceiver(playbackReceiver, new IntentFilter(f), Context.RECEIVER_NOT_EXPORTED);
        
        //不显示广告或指导页显示时，隐藏广告条
    	try{
    		// The ad bar is hidden when ads are switched off or while the guide overlay is
    		// showing. Any exception is only printed, so a layout without the bar does not stop
    		// startup.
    		adLayout = (LinearLayout) ViewPagerSongList.this
    				.findViewById(R.id.adLayout);
    		if(adLayout != null){
    			if(!Home.showAd || this.fingerHint.getVisibility() == View.VISIBLE){
    				adLayout.setVisibility(View.GONE);
    			}
    		}
    	}catch(Exception e){
    		e.printStackTrace();
    	}

    }
    
    //创建选项菜单
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {	
    		super.onCreateOptionsMenu(menu);
    		// Item ids 0 and 1 are the cases handled in onOptionsItemSelected.
    		menu.add(0, 0, 0, R.string.setting).setIcon(android.R.drawable.ic_menu_preferences);
    		menu.add(0, 1, 0, R.string.download_task).setIcon(android.R.drawable.ic_menu_sort_by_size);
    		
    		return true;
    }
    
    //处理选项菜单项
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// Id 0 opens Setting and id 1 opens DownloadingList. The intent uses the application
    	// context as its source. Every selection still goes on to super.
    	Intent intent = new Intent();
        switch (item.getItemId()) {
            
            case 0:
                intent.setClass(this.getApplicationContext(), Setting.class);
                startActivity(intent);
                break;
            case 1:
                intent.setClass(this.getApplicationContext(), DownloadingList.class);
    			startActivity(intent);
            	break;
        }
        return super.onOptionsItemSelected(item);
    }
    
    
    //带入参数值
    private void readIntentExtras() {

        // onNewIntent calls this again, so every derived value is recomputed from the current
        // intent.
        title = getIntent().getStringExtra("title");
        
        // Cleared because the page-to-fragment map only fits the previous book's paging.
        pageFragments.clear();
        
        fromBookDetail = getIntent().getBooleanExtra("from_book_detail", false);
        
        startPlayPos = getIntent().getIntExtra("startPlayPos", -1);
        
        // Read as an int and widened to long. The -1 default means no book id was passed.
        bookId = getIntent().getIntExtra("bookid", -1);
        
        pageNumber = getIntent().getIntExtra("pageNumber", -1);
        
        sortType = getIntent().getIntExtra("book_sort_type", 0);
        
        sectionCount = getIntent().getIntExtra("sections", 0);
        
        // Ceiling division, capped at maxPageCount on the next line. For 120 sections: (120 + 49)
        // / 50 = 3 pages. For 730 sections: 15 pages, capped to 10.
        pageCount = (sectionCount + itemsPerPage - 1) / itemsPerPage;
        
        pageCount = Math.min(pageCount, maxPageCount);
        
        // Grows pages beyond itemsPerPage only when the cap applies. For 730 sections: max((730 +
        // 9) / 10, 50) = max(73, 50) = 73. For 120 sections: max(12, 50) = 50.
        pageSize = Math.max((sectionCount + maxPageCount - 1) / maxPageCount,
                itemsPerPage);
        
        for (int i = 0; i < pageCount; i++) {
       
            pageSlots.add(null);
            
        }
        
        // With the default startPlayPos of -1, Java's remainder gives -1 here, and the quotient
        // below is 0, so pageNumber is left alone.
        startOffset = startPlayPos % pageSize;
        
        // Derives a one-based page only when the start lies beyond the first page. For
        // startPlayPos 160 and pageSize 73: 160 / 73 = 2, so pageNumber becomes 3 and startOffset
        // is 14. A start inside the first page keeps the pageNumber extra.
        if (startPlayPos / pageSize > 0) {
            pageNumber = startPlayPos / pageSize + 1;
        }
        
        startPos = getIntent().getIntExtra("playpos", 0);
        
        // With no usable page, sort type 1 starts at the last page and any other type at the
        // first. When there are zero sections and sort type is 1, pageCount is 0, so the decrement
        // below yields -1.
        if (pageNumber <= 0) {
        	
            if (sortType == 1) {
                pageNumber = pageCount;
            } else {
                pageNumber = 1;
            }
        }
        
        // Converts the one-based page number to the pager's zero-based index.
        pageNumber--;
        
    }
    
    /**
     * 暂停页面
     */
	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the analytics agent's session together with the activity.
		MobclickAgent.onPause(this);
	}

	/**
	 * 恢复页面
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The play/pause icon is refreshed because playback may have changed while the screen was
		// away. The ad bar is hidden whenever ads are switched off.
		updatePlayPauseButton();
		if (Home.showAd || adLayout == null) {
			return;
		} else {
			adLayout.setVisibility(View.GONE);
		}

	}
    
    /**
     * 释放资源
     */
	@Override
	public void onDestroy() {
		// Releases the download listener, the album art worker's looper, the playback binding (if
		// made) and the receiver. pageFragments is then nulled, so its accessors return null or do
		// nothing afterwards.
		downloadManager.removeListener(this);
		albumArtWorker.quitLooper();
		if (serviceBound) {
			Logger.log(Log.INFO, "case in unbindService! ");
			unbindService(playbackConnection);
		}

		unregisterReceiver(playbackReceiver);
		pageFragments.clear();
		pageFragments = null;
		playlist.clear();
		playlist = null;
		pageSlots.clear();
        super.onDestroy();
    }
    
    
    
    
	/**
	 * 快进
	 */
	private void seekForward(int repcnt, long delta) {
		// repcnt 0 is the first key-down: it records the start position and resets the throttle. A
		// positive repcnt is a held repeat. A negative repcnt comes from onKeyUp and forces a
		// final seek. delta is how long the key has been held, in ms.
		if (playbackService != null) {
			if (repcnt == 0) {
				playbackPosition = playbackService.getPosition();
				lastSeekMs = 0;
				seeking = false;
			} else {
				seeking = true;
				long change;

				// The amount speeds up with hold time and meets at 50000 ms after 5000 ms held. A
				// 2000 ms hold gives 20000 ms. A 7000 ms hold gives 50000 + 2000 * 40 = 130000 ms.
				if (delta < 5000) {
					// seek at 10x speed for the first 5 seconds
					change = delta * 10;
				} else {
					// seek at 40x after that
					change = 50000 + (delta - 5000) * 40;
				}

				long newposition = playbackPosition + change;
				long duration = playbackService.getDuration();

				// Running past the end moves to the next track. The base and target are both
				// shifted back by the old track's length, so the seek continues inside the new
				// track.
				if (newposition >= duration) {

					playbackService.playNext(true);
					playbackPosition -= duration; 
					newposition -= duration; 
				}
				// Throttles service seeks to steps of more than 250 ms past the last one sent. A
				// release (negative repcnt) always seeks.
				if (change - lastSeekMs > 250 || repcnt < 0) {
					playbackService.seekTo(newposition);
					lastSeekMs = change;
				}
				// While the key is held, the target is shown on the progress bar; on release,
				// display returns to the live position.
				if (repcnt >= 0) {
					pendingSeekMs = newposition;
				} else {
					pendingSeekMs = -1;
				}
				refreshProgress();
			}
		}
	}
    
    /**
     * 快退
     */
	private void seekBackward(int repcnt, long delta) {
		// Mirror of seekForward, with the same repcnt and delta meaning and the same speed curve.
		if (playbackService != null) {
			if (repcnt == 0) {
				playbackPosition = playbackService.getPosition();
				lastSeekMs = 0;
				seeking = false;
			} else {
				seeking = true;
				long change;

				if (delta < 5000) {
					// seek at 10x speed for the first 5 seconds
					change = delta * 10;
				} else {
					// seek at 40x after that
					change = 50000 + (delta - 5000) * 40;
				}
				long newposition = playbackPosition - change;

				// Going before the start moves to the previous track. The length is read after
				// playPrevious, so it belongs to the newly current track. Example: position 3000
				// minus 20000 gives -17000; with a 600000 ms previous track the target becomes
				// 583000.
				if (newposition < 0) {

					// move to previous track

					playbackService.playPrevious();

					long duration = playbackService.getDuration();

					playbackPosition += duration;

					newposition += duration;

				}

				if (change - lastSeekMs > 250 || repcnt < 0) {
					playbackService.seekTo(newposition);

					lastSeekMs = change;

				}

				if (repcnt >= 0) {
					pendingSeekMs = newposition;
				} else {
					pendingSeekMs = -1;
				}
				refreshProgress();
			}
		}
	}
    
    //根据播放模式切换图标，1为单曲循环
    static void setPlayModeIcon(ViewPagerSongList activity, int mode) {
        // Mode 1 shows the repeat-one icon; any other mode shows the sequential icon.
        if (mode == 1) {
            activity.playModeButton.setImageResource(R.drawable.mediaplay_repeat_one_selector);
        } else {
            activity.playModeButton.setImageResource(R.drawable.mediaplay_sequence_selector);
        }
    }
    
    /**
     * Static entry point that lets helper classes reach the private scheduleProgressUpdate.
     */
    static void postProgressUpdate(ViewPagerSongList activity, long delay) {
        activity.scheduleProgressUpdate(delay);
    }
    
    //更换播放列表
    private void openPlaylist(ArrayList songs, String bookId, int pageNumber,int sections,int pageSize, int bookSortType) {
        // The service is given a shallow clone of the list, so later changes to the caller's list
        // object do not alter the service's list. Opening a list also ends one-shot mode.
        if (songs != null && playbackService != null) {
        	Logger.logWithTag(Log.INFO, null, "Open playlist ");
            oneShot = false;
            ArrayList clonedList = (ArrayList)songs.clone();
            playbackService.openListWithType(clonedList, bookId,pageNumber, sections, pageSize, bookSortType);
            
        }
    }
    
    //播放
    private void playListItem(ArrayList songs, int pos,int changePos) {
        // An empty list or an out-of-range position is ignored. After asking the service to play,
        // the list and position are handed to a DelayedSongPlayThread.
        if (playbackService == null || songs.size() <= 0 || pos >= songs.size()) {
            return;
        }
        oneShot = false;
        playbackService.playPosition(pos,changePos);//播放指定的音乐
        Thread workerThread = new DelayedSongPlayThread(this, songs, pos);
        workerThread.start();
    }
    
    private void scheduleProgressUpdate(long delay) {
        // Removing queued REFRESH messages before sending keeps a single pending tick. While
        // paused, nothing is queued and the loop stops.
        if (!paused) {
            Message msg = uiHandler.obtainMessage(REFRESH);
            uiHandler.removeMessages(REFRESH);
            uiHandler.sendMessageDelayed(msg, delay);
        }
    }
    
    //根据歌曲播放状态来看切换播放图标
    final void updatePlayPauseButton() {
        // The icon shows the action a press would take: pause while playing, play otherwise,
        // including before the service connects.
        if (playbackService != null && playbackService.isPlaying()) {
            pauseButton.setImageResource(R.drawable.button_pause_select);
        } else {
            pauseButton.setImageResource(R.drawable.button_play_select);
        }
    }
    
    final void togglePlayPause() {
        // Updates the progress display and icon right away rather than waiting for the next tick
        // or a state broadcast.
        if (playbackService != null) {

            if (playbackService.isPlaying()) {
                playbackService.pausePlayback(true);
            } else {
                playbackService.startPlayback(true);
            }

            refreshProgress();
            updatePlayPauseButton();
        }
    }
    
    final void updateTrackInfo() {

    	// Refreshes the pages, then resets the lyric controls. The lyric text is cleared and an
    	// open lyric panel slides away.
    	Logger.logWithTag(Log.VERBOSE, null, "updateTrackInfo()");
        if (playbackService != null) {
            
            if (pagerAdapter != null) {
                pagerAdapter.refreshPages();
            }
            
            if (playbackService != null) {
                lyricImage.setVisibility(View.GONE);//设置歌词按钮隐藏
                String bookName = playbackService.getCurrentBookName(); //获取播放的书籍名称
                String currentBookId = playbackService.getBookId();
                // The more-controls button shows only when the loading spinner is not showing. The
                // lyric button appears only when the service reports a non-empty book name and a
                // book id equal to this screen's bookId as a string.
                if (!loadingProgress.isShown()) {
                    lyricButton.setVisibility(View.VISIBLE);
                    if (bookName != null && !"".equals(bookName) 
                    		&& currentBookId!= null && !"".equals(currentBookId) && currentBookId.equals(String.valueOf(bookId))) {
                        lyricVisible = false;
                        lyricImage.setVisibility(View.VISIBLE);
                	}
                    lyricVisible = true;
                    lyricButton.setImageResource(R.drawable.button_playcntrol_more_selector);
                    lyricText.setText(null);
                    if (lyricScrollView.isShown()) {
                        lyricScrollView.startAnimation(slideDownAnim);
                        lyricScrollView.setVisibility(View.GONE);
                    }
                } else {
                	lyricVisible = true;
                    lyricText.setText(null);
                    if (lyricScrollView.isShown()) {
                        lyricScrollView.startAnimation(slideDownAnim);
                        lyricScrollView.setVisibility(View.GONE);
                    }
                    lyricButton.setVisibility(View.GONE);
                }
            }
            
            // Caches the length for refreshProgress. formatDuration receives whole seconds.
            duration = playbackService.getDuration();
            
            totalTimeView.setText(MediaPlaybackHelper.formatDuration(this, duration / 1000));
            
        }
        
    }
    
    final long refreshProgress() {

        // Returns the delay until the next update. The default of 500 ms applies when no service
        // is connected.
        long next = 500;
        if (playbackService != null) {
            int percent = playbackService.getBufferPercent();            
            progressSeekBar.setSecondaryProgress(percent * 10);

            long position = pendingSeekMs < 0 ? playbackService.getPosition() : pendingSeekMs;

            // Aligns the next tick with the next whole second. At position 12345, next is 1000 -
            // 345 = 655 ms.
            next = 1000 - (position % 1000);
            // An unknown position or length shows placeholders and an empty bar.
            if (position < 0 || duration <= 0) {
                currentTimeView.setText("--:--");
                totalTimeView.setText("--:--");
                progressSeekBar.setProgress(0);
            } else {
                currentTimeView.setText(MediaPlaybackHelper.formatDuration(this, position / 1000));

                if (playbackService.isPlaying()) {
                    currentTimeView.setVisibility(View.VISIBLE);

                } else {
                    // blink the counter
                    int vis = currentTimeView.getVisibility();
                    // While not playing, the counter alternates between shown and hidden on each
                    // 500 ms tick.
                    currentTimeView.setVisibility(vis == View.INVISIBLE ? View.VISIBLE : View.INVISIBLE);

                    next = 500;

                }

                // At 30000 ms into a 120000 ms track, the bar is set to 1000 * 30000 / 120000 =
                // 250. The math is done in long before the cast.
                progressSeekBar.setProgress((int) (1000 * position / duration));
            }
        }
        return next;
    }
    
    public final int getCurrentPage() {
        // Returns -1 before the pager exists. getActivePage returns the same value.
        return viewPager != null ? viewPager.getCurrentItem() : -1;
    }
    
    public final void playFromPosition(ArrayList list, int pos, int pageNumber, int sections,int pageSize,int bookSortType) {

        // Before the playback service connects nothing is played: the connect callback runs on
        // this same UI thread, so waiting here would freeze the screen.
        if (!serviceReady) {
            return;
        }
        
        // Tapping the item that is already loaded does nothing. Otherwise the list is opened in
        // the service before the network check, so a refused play still replaces the service's
        // list.
        String url = ((MusicItem) list.get(pos)).url;//获取音频地址
        if (url == null || !url.equals(playbackService.getCurrentUrl())) {

            openPlaylist(list, String.valueOf(bookId), pageNumber, sections,pageSize,bookSortType);
            if (list.size() > pos) {
                // Playback offline is allowed only when a download record exists for the URL and
                // its type is 5.
                DownloadItem download = artCache.getDownloadItemByUrl(url);
                // 无网络且未下载完成时不能播放
                if (!NetworkUtils.isNetworkAvailable(this)
                        && (download == null || download.getType() != 5)) {
                    Toast.makeText(this, R.string.toast_cannot_play_without_internet, Toast.LENGTH_SHORT).show();
                    return;
                }
                playListItem(list, pos,0);
            }
            if (pagerAdapter != null) {
                pagerAdapter.refreshPages();
            }
        }

    }
    
    public final void resumeLastPlay(ArrayList list, int pos, int pageNumber, int sections, int pageSize, int bookSortType, int start) {

        // Polls in 100 ms sleeps until the service has connected. The caller's thread is blocked
        // for as long as that takes.
        while (!serviceReady) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        
        // An empty list shows the data-failed toast. A position past the end returns silently.
        if (list.size() <= 0) {
            Toast.makeText(this, R.string.toast_get_data_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        
        if (pos > list.size() - 1) {
            return;
        }

        Toast.makeText(this, R.string.toast_go_on_last_play_record, Toast.LENGTH_SHORT).show();

        String url = ((MusicItem) list.get(pos)).url;//获取音频地址
        if (url == null || !url.equals(playbackService.getCurrentUrl())) {

            openPlaylist(list, String.valueOf(bookId), pageNumber, sections,pageSize,bookSortType);
            if (list.size() > pos) {
                DownloadItem download = artCache.getDownloadItemByUrl(url);
                if (!NetworkUtils.isNetworkAvailable(this)
                        && (download == null || download.getType() != 5)) {
                    Toast.makeText(this, R.string.toast_cannot_play_without_internet, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Unlike playFromPosition, the saved start is passed as the second argument to
                // playPosition.
                playListItem(list, pos,start);
            }
            if (pagerAdapter != null) {
                pagerAdapter.refreshPages();
            }
        }

    }
    
    public final int getActivePage() {
        return viewPager != null ? viewPager.getCurrentItem() : -1;
    }
    
    public final SongListState getPageFragment(int page) {
        // Returns null after onDestroy has nulled the map, and also for pages never stored.
        return pageFragments == null ? null : pageFragments.get(page);
    }
    
    public final void putPageFragment(int page, SongListState fragment) {
        if (pageFragments != null) {
            pageFragments.put(page, fragment);
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outcicle) {
        // The "oneshot" value is read back in onCreate. "configchange" records whether the save
        // happened during a configuration change.
        outcicle.putBoolean("configchange", getChangingConfigurations() != 0);
        outcicle.putBoolean("oneshot", oneShot);
        super.onSaveInstanceState(outcicle);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls, including those in readIntentExtras, see the new
        // extras.
        setIntent(intent);
        
        title = getIntent().getStringExtra("title");
        
        titleView.setText(title);
        
        readIntentExtras();
        
        // Moves the pager and the indicator to the recomputed zero-based page.
        viewPager.setCurrentItem(pageNumber);

        pageIndicator.setCurrentItem(pageNumber);
        oneShot = intent.getBooleanExtra("oneshot", false);
    }


    @Override
    public void onStart() {
        super.onStart();

        // paused must be cleared before scheduleProgressUpdate below, or the first tick would be
        // dropped. A failed bind sends QUIT to the handler.
        paused = false;
        
        if (!MediaPlaybackHelper.bindService(this, serviceCallback)) {
        	uiHandler.sendEmptyMessage(QUIT);
        }
        
        updateTrackInfo();
        // Starts the refresh loop with the delay from an immediate refresh.
        scheduleProgressUpdate(refreshProgress());

    }

    @Override
    public void onStop() {
        // paused is set first, so no new REFRESH is queued while stopping. A one-shot session
        // stops playback unless the activity is only being recreated for a configuration change.
        paused = true;

        if (playbackService != null && oneShot && getChangingConfigurations() == 0) {
        	playbackService.stopPlayback();
        }
        
        uiHandler.removeMessages(REFRESH);
        MediaPlaybackHelper.unbindService(this);
        
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Letter keys are handled first according to dpadMode. Then the volume, D-pad, space and
        // slash keys are handled. Anything else goes to super.
        int repcnt = event.getRepeatCount();
        boolean del = false;
        if (dpadMode == 0) {
            
            // Mode 0: the direction depends on the key's position relative to the previous one.
            // Along the top row, moving right gives +1; along the bottom row it is reversed.
            // Moving up a row gives +1 in the left half and -1 in the right half; moving down
            // reverses that. Example: W then E gives +1. After a reset to -1, any top-row key
            // counts as moving down: -1 for columns 0-4, +1 for columns 5-9.
            for (int col = 0; col < 10; col++) {
                for (int row = 0; row < 3; row++) {
                    if (keyCodeMap[row][col] == keyCode) {
                        int m = 0;

                        // 根据与上次按键的相对位置决定方向
                        if (col == dpadColumn && row == dpadRow) {
                            m = 0;
                        } else if (row == 0 && dpadRow == 0 && col > dpadColumn) {
                            m = 1;
                        } else if (row == 0 && dpadRow == 0 && col < dpadColumn) {
                            m = -1;
                        } else if (row == 2 && dpadRow == 2 && col > dpadColumn) {
                            m = -1;
                        } else if (row == 2 && dpadRow == 2 && col < dpadColumn) {
                            m = 1;
                        } else if (row < dpadRow && col <= 4) {
                            m = 1;
                        } else if (row < dpadRow && col >= 5) {
                            m = -1;
                        } else if (row > dpadRow && col <= 4) {
                            m = -1;
                        } else if (row > dpadRow && col >= 5) {
                            m = 1;
                        }
                        dpadColumn = col;
                        dpadRow = row;
                        if (playbackService != null) {
                            // Each matched key moves the position by m * 5, in the same units
                            // refreshProgress treats as milliseconds.
                            playbackService.seekTo(playbackService.getPosition() + m * 5);
                        }
                        refreshProgress();
                        del = true;
                        
                        break;
                    }
                }
                if (del) {
                    break;
                }
            }
            // Any key outside the grid forgets the previous key, so the next letter key is
            // measured against row and column -1.
            if (!del) {
                dpadColumn = dpadRow = -1;
            }
            if (del) {
                return true;
            }

        } else {

            if (playbackService != null) {
                for (int i = 0; i < 10; i++) {
                    if (keyCodeMap[0][i] == keyCode) {
                        // Top-row index i jumps to i * 10 percent of the track. Q goes to the
                        // start and P to 90%.
                        int p = i * 100 / 10;
                        playbackService.seekTo(playbackService.getDuration() * p / 100L);
                        del = true;
                        break;
                    }
                }
            }

            if (del) {
                refreshProgress();
                return true;
            }
        }
        
        switch (keyCode) {
            
            case KeyEvent.KEYCODE_VOLUME_UP:
                // The system volume panel is shown only while this screen's own volume bar is
                // hidden, so the two are not shown together.
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_RAISE,
                            this.voiceControlLayout.getVisibility() != View.VISIBLE ? AudioManager.FLAG_SHOW_UI : 0);
                
                int index = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                voiceSeekBar.setProgress(index);
                // The seek bar follows the new level either way. The key is reported as handled,
                // so the system does not change the level a second time.
                return true;
                
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            AudioManager.ADJUST_LOWER,
                            this.voiceControlLayout.getVisibility() != View.VISIBLE ? AudioManager.FLAG_SHOW_UI : 0);
                
                index = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                
                voiceSeekBar.setProgress(index);
                
                return true;
                
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (!keyNavDisabled) {
                    // delta is the hold time, from key-down to this event, in ms.
                    seekBackward(repcnt, event.getEventTime() - event.getDownTime());
                    return true;
                }
                
                break;
                
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (!keyNavDisabled) {
                    // Moves focus to the next button so the held seek is not taken as focus
                    // navigation.
                    if (!nextButton.hasFocus()) {
                        nextButton.requestFocus();
                    }
                    seekForward(repcnt, event.getEventTime() - event.getDownTime());
                    return true;
                }
                
                break;
                
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_SPACE:
                togglePlayPause();
                return true;
                
            case KeyEvent.KEYCODE_SLASH:
                // Flips dpadMode between 0 and 1.
                dpadMode = 1 - dpadMode;
                return true;
                
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {

            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (!keyNavDisabled) {
                    if (playbackService != null) {
                        // A tap less than 1000 ms into the track goes to the previous track; a
                        // later tap restarts the current one. A held key makes one last forced
                        // seek at its full hold time.
                        if (!seeking && playbackPosition >= 0) {
                            pauseButton.requestFocus();
                            if (playbackPosition < 1000) {
                                playbackService.playPrevious();
                            } else {
                                playbackService.seekTo(0);
                            }

                        } else {
                            seekBackward(-1, event.getEventTime() - event.getDownTime());
                            pauseButton.requestFocus();
                            playbackPosition = -1;
                        }
                    }
                    // Both are reset on every release, so the next press starts a new tap-or-hold
                    // decision.
                    seeking = false;
                    pendingSeekMs = -1;
                    return true;
                }
                
                break;
                
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                
                if (!keyNavDisabled) {
                    if (playbackService != null) {
                        
                        // A tap skips to the next track. A hold ends with a forced final seek,
                        // like the left key.
                        if (!seeking && playbackPosition >= 0) {
                            pauseButton.requestFocus();
                            playbackService.playNext(true);
                        } else {
                            seekForward(-1, event.getEventTime() - event.getDownTime());
                            pauseButton.requestFocus();
                            playbackPosition = -1;
                        }
                    }
                    seeking = false;
                    pendingSeekMs = -1;
                    return true;
                }
                
                break;
                
            default:
                break;
        }
        
        return super.onKeyUp(keyCode, event);
    }


    @Override
    public final void onDownloadStateChanged(int msgType, DownloadItem musicItem) {
        // Message types 1 and 2 always post an update. Type 3 posts only when the item's type is 5
        // or 4. Other types are ignored. Removing before sending keeps one pending message per
        // burst.
        Message msg = uiHandler.obtainMessage(DOWNLOAD_STATUS_CHANGED);
        switch (msgType) {
            
            case 1:
            case 2:
                uiHandler.removeMessages(DOWNLOAD_STATUS_CHANGED);
                uiHandler.sendMessage(msg);
                break;
                
            case 3:
                // 只处理下载完成或暂停
                if (musicItem.getType() != 5 && musicItem.getType() != 4) {
                    break;
                }
                Logger.logWithTag(Log.VERBOSE, null, "DownloadListChanged PAUSED or FINISHED");
                uiHandler.removeMessages(DOWNLOAD_STATUS_CHANGED);
                uiHandler.sendMessage(msg);
                break;
                
            default:
                break;
        }
    }

}
