/*
 * Lists the books of one topic, identified by the topicId intent extra. loadTopicBooks shows the
 * progress view and starts TopicBookSortThread. loadTopicData fetches a topic page and converts
 * its NewsItem list into the row maps kept in bookList, and addTopicHeader puts the cover and
 * description above the list. onStart binds the playback service and registers for play-state
 * broadcasts, and onStop undoes both. onResume reloads only when needsReload is set and a network
 * is available.
 */
package dalsanex.tingshu.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dalsanex.tingshu.mediaplay.MediaPlaybackHelper;
import dalsanex.tingshu.mediaplay.MediaPlaybackService;
import dalsanex.tingshu.data.ServerApi;
import dalsanex.tingshu.model.BookCollection;
import dalsanex.tingshu.model.NewsItem;
import dalsanex.tingshu.utils.Logger;
import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.a.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 点击"主题专辑"后会对其所属的"主题图书"进行排序显示
 */
public class TopicBookListActivity extends SubActivity 
{
	/**
	 * Row data, one map per book, replaced by loadTopicData. The adapter is built in onCreate with
	 * the list that exists at that moment.
	 */
	ArrayList<Map<String, Object>> bookList = new ArrayList<Map<String, Object>>();
	ArrayList items = new ArrayList();

	TopicBookListAdapter adapter;
	private TextView titleTextView;
	LinearLayout progressView;
	LinearLayout emptyLayout;
	TextView emptyReasonTextView;
	
	/**
	 * Read from the intent in onCreate; -1 when the extra is missing.
	 */
	long topicId;
	int sort;	
	
	BookCollection topic = new BookCollection();

	/**
	 * 需要重新加载
	 */
	boolean needsReload = false;
	
	/**
	 * 隐藏头部UI
	 */
	boolean hideHeader = false;
	
	LinearLayout playingLayout;
	MediaPlaybackService playbackService = null;
	Intent playIntent = null;
	
	private Button refreshButton;
	LayoutAnimationController listAnimation;
	
	private LinearLayout adLayout;
	
	/**
	 * ListView的OnItemClick监听类
	 */
	AdapterView.OnItemClickListener itemClickListener = new TopicBookItemClickListener(this);

	/**
	 * 播放服务的ServiceConnection(服务连接)
	 */
	private ServiceConnection serviceConnection = new TopicBookServiceConnection(this);
	
	/**
	 * 监听播放状态的广播
	 */
	private BroadcastReceiver playStateReceiver = new TopicBookPlayStateReceiver(this);
	
	/**
	 * 获取主题的图书列表，并转换为列表显示所需的数据
	 */
	static void loadTopicData(TopicBookListActivity activity, int page)
	{
		try {
			// Any exception is logged by the catch below, and whatever was assigned before the
			// failing step stays assigned.
			activity.topic = ServerApi.getTopicDetail(activity.topicId, page, Home.getMainApplication(activity));
			activity.items = activity.topic.getItems();
			ArrayList list = new ArrayList();
			// When the topic has no item list, bookList keeps its previous rows instead of being
			// cleared.
			if (activity.items != null) {
				for (NewsItem book : (ArrayList<NewsItem>) activity.items) {
					// Keys are filled from the NewsItem getters exactly as paired here, and code
					// reading these maps must use the same keys. Note that "subtypeid" holds the
					// article id narrowed to int.
					Map map = new HashMap();
					map.put("name", book.getTitle());
					map.put("subtypeid", (int) book.getArticleId());
					map.put("cat_type", book.getLikes());
					map.put("sections", book.getCommentCount());
					map.put("type", book.getRank());
					map.put("announcer", book.getCover());
					map.put("hot", book.getPublishTime());
					map.put("commentcount", book.getLevel());
					list.add(map);
				}
				// Replaces the list reference instead of filling the existing list.
				activity.bookList = list;
			}
		} catch (Exception e) {
			Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
		}
	}
	
	/**
	 * 为列表添加主题的头部(封面图及描述)
	 */
	static void addTopicHeader(TopicBookListActivity activity)
	{
		// Gets the layout inflater through the system service's string name.
		View headerView = ((LayoutInflater) activity.getSystemService("layout_inflater"))
				.inflate(R.layout.topic_booklist_head, null);
		ImageView titleImageView = (ImageView) headerView.findViewById(R.id.titleImageView);
		// Builds the cover URL with the "_720x238" suffix argument and uses display options built
		// from loading_cover_big.
		ImageLoader.getInstance().displayImage(
				NetworkUtils.getImageUrl(activity.topic.getCover(), "_720x238"), titleImageView,
				NetworkUtils.getDisplayOptions(R.drawable.loading_cover_big));
		((TextView) headerView.findViewById(R.id.topicDescTextView)).setText(activity.topic.getDescription());
		// Must run after topic has been loaded, since the cover and description come from it.
		activity.getListView().addHeaderView(headerView);
	}
	
	/**
	 * 加载完成后隐藏ProgressView
	 */
	@Override
	public final void hideProgressView()
	{
		// Hides this screen's own progress view before the superclass's handling.
		progressView.setVisibility(View.GONE);
		
		super.hideProgressView();
	}
	
	/**
	 * 打开主题(获取网络数据请求)
	 */
	public final void loadTopicBooks()
	{
		// Cleared first, so that onResume does not repeat a load started here.
		needsReload = false;
		
		// The progress view is shown and the empty view hidden before the thread starts, so a
		// retry clears an earlier empty or error state.
		progressView.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
		
		final Thread threadBookSort = new TopicBookSortThread(this);
		threadBookSort.start();
	}
	
	/**
	 * onCreate() 方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Init Activity and content.
		super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.dir_list2);
    	progressView = (LinearLayout)findViewById(R.id.progress_view);
    	
		// Customized initialization.
		String topicTitle = getIntent().getStringExtra("title");
		// Missing extras fall back to -1 for the id and sort, and to false for hiding the header.
		topicId = getIntent().getLongExtra("topicId", -1);
		sort = getIntent().getIntExtra("sort", -1);
		hideHeader = getIntent().getBooleanExtra("isHideHeader", false);
		
		playingLayout = (LinearLayout)findViewById(R.id.btn_playing);
		titleTextView = (TextView)findViewById(R.id.title_online_cat);
		titleTextView.setText(topicTitle);
		
		((ImageView)findViewById(R.id.iv_title_back)).setOnClickListener(new TopicBookBackClickListener(this));
		
		emptyLayout = (LinearLayout)findViewById(R.id.layout_empty_view);
    	emptyReasonTextView = (TextView)findViewById(R.id.text_empty_reason);
		refreshButton = (Button)findViewById(R.id.btn_refresh);
		refreshButton.setOnClickListener(new TopicBookNetworkClickListener(this));	
		
		// Empty key and view-id arrays are passed, so no columns are mapped through them.
		adapter = new TopicBookListAdapter(this, this, bookList, new String[0], new int[0]);//使用自定义ListView
		
		AnimationSet set = new AnimationSet(true);

		// Each row fades in over 50 ms while it slides down over 100 ms, from one row height above
		// its place into position.
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(50);
		set.addAnimation(animation);

		animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(100);
		set.addAnimation(animation);
		
		// The set's duration comes from the 100 ms translate animation. A delay of 0.5 therefore starts
		// each row 50 ms after the previous one.
		listAnimation = new LayoutAnimationController(set, 0.5f);	
		
		getListView().setLayoutAnimation(listAnimation);
		
		getListView().setOnItemClickListener(itemClickListener);//改为自定义Adapter后，一定要自己设置OnItemClickListener
		// Loading starts only after every view it touches has been found.
		loadTopicBooks();

		try{
			adLayout = (LinearLayout) findViewById(R.id.adLayout);
			// The ad area is hidden when Home.showAd is false. A missing ad view is skipped, and
			// any exception is logged.
			if(adLayout != null)
				if(!Home.showAd){
					adLayout.setVisibility(View.GONE);
				}
		} catch(Exception e) {
			Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
		}
	}
    /**
     * 当前Activity推向后台
     */
	@Override
	protected void onPause() 
	{
		super.onPause();
		//umeng
		a.a(this);
		// Clears the image loader's memory cache and stops its work whenever the screen leaves the
		// foreground.
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().stop();
	}

	/**
	 * 重新返回本Activity前台
	 */
	@Override
	protected void onResume() 
	{
		super.onResume();
		//umeng
		a.b(this);
		// Checked again on each resume, because the flag is read from a static field rather than
		// kept here.
		if(!Home.showAd && adLayout != null){
			adLayout.setVisibility(View.GONE);
		}
		
		// Reloads only when an earlier attempt asked for it and a network is present. Otherwise
		// needsReload stays set for a later resume.
		if (needsReload && NetworkUtils.isNetworkAvailable(this))
			loadTopicBooks();
	}

	/**
	 * 当前Activity显示前(绑定播放服务，注册广播接收器)
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
		
		// Starts hidden each time the screen becomes visible.
		playingLayout.setVisibility(View.INVISIBLE);
		
		// Bound here and unbound in onStop, so the binding and the receiver registration follow
		// the screen's visibility.
		MediaPlaybackHelper.bindService(this, serviceConnection);
		
		IntentFilter filter = new IntentFilter();
    	filter.addAction("dalsanex.tingshu.playstatechanged");
    	filter.addAction("dalsanex.tingshu.playbackcomplete");
        // The filter is copied, and RECEIVER_NOT_EXPORTED stops other apps from delivering these
        // two actions to the receiver.
        this.registerReceiver(playStateReceiver, new IntentFilter(filter), RECEIVER_NOT_EXPORTED);
	}

	/**
	 * 当前Activity隐藏前(注销广播接收器，解除绑定播放服务)
	 */
	@Override
	protected void onStop()
	{
		// Unregisters before unbinding and before super.onStop, the reverse of the order used in
		// onStart.
		unregisterReceiver(playStateReceiver);
		
		MediaPlaybackHelper.unbindService(this);
		
		super.onStop();
	}
}
