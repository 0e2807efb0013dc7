/*
 * Shows the book list for the ranking type passed in the intent, loaded on
 * RankingBookListLoadThread while a progress view covers the list. loadBooks fetches NewsItem
 * objects through ServerApi and converts each into a Map row. loadData clears needsReload and
 * restarts loading, and onResume calls it again when needsReload is true and the network is up.
 * Between onStart and onStop, the activity stays bound to the media playback service and listens
 * for play-state and playback-complete broadcasts. Helper listener, receiver and connection
 * classes each get this activity at construction.
 */
package dalsanex.tingshu.ui;

import android.util.Log;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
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

import dalsanex.tingshu.data.ServerApi;
import dalsanex.tingshu.mediaplay.MediaPlaybackHelper;
import dalsanex.tingshu.mediaplay.MediaPlaybackService;
import dalsanex.tingshu.model.NewsItem;
import dalsanex.tingshu.utils.Logger;
import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RankingBookListActivity extends SubActivity {
	int type;
	private int sort;
	private TextView titleText;
	LinearLayout progressView;
	LinearLayout playingButton;
	RankingBookListAdapter adapter;
	LinearLayout emptyView;
	TextView emptyReasonText;
	private Button refreshButton;
	LayoutAnimationController layoutAnimation;
	private LinearLayout adLayout;

	ArrayList<Map<String, Object>> items = new ArrayList<Map<String, Object>>(); // 书籍列表
	ArrayList books = new ArrayList(); // 书籍列表

	boolean needsReload = false;// 是否需要重新加载书籍列表

	MediaPlaybackService playbackService = null;
	Intent pendingIntent = null;

	AdapterView.OnItemClickListener itemClickListener = new RankingBookListItemClickListener(
			this);

	private ServiceConnection serviceConnection = new RankingBookListServiceConnection(
			this);

	// Loads the ranking books and turns them into list rows.
	static void loadBooks(RankingBookListActivity activity) {
		try {
			// books is replaced with whatever the API returns, null included. items changes only
			// when books is non-null, so a null result or an exception keeps the previous rows.
			activity.books = ServerApi.getBookListByType(activity.type, Home.getMainApplication(activity));
			ArrayList list = new ArrayList();
			if (activity.books != null) {
				for (NewsItem book : (ArrayList<NewsItem>) activity.books) {
					Map map = new HashMap();
					// Row keys do not follow the getter names: for example, "announcer" holds
					// getCover(), "hot" holds getPublishTime() and "cat_type" holds getLikes().
					// The article id is narrowed by the (int) cast.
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
				// items is reassigned to a new list, not filled in place, so code that took the
				// earlier list reference keeps seeing that list.
				activity.items = list;
			}
		} catch (Exception e) {
			Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
		}
	}

	@Override
	public final void hideProgressView() {
		progressView.setVisibility(View.GONE);
		super.hideProgressView();
	}
	
	private BroadcastReceiver playbackReceiver = new RankingBookListPlayReceiver(
			this);

	public final void loadData() {
		// Clearing the flag first means the next onResume will not reload unless the flag is set
		// to true again.
		needsReload = false;
		progressView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		new RankingBookListLoadThread(this).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.dir_list2);

		progressView = (LinearLayout) findViewById(R.id.progress_view);

		final Intent intent = getIntent();
		final String title = intent.getStringExtra("title");
		// Is -1 when the extra is missing; the value goes to ServerApi.getBookListByType unchanged.
		type = intent.getIntExtra("type", -1);
		sort = intent.getIntExtra("sort", -1);

		playingButton = (LinearLayout) findViewById(R.id.btn_playing);

		titleText = (TextView) findViewById(R.id.title_online_cat);
		titleText.setText(title);

		final ImageView backButton = (ImageView) findViewById(R.id.iv_title_back);
		backButton.setOnClickListener(new RankingBookListBackListener(this));

		emptyView = (LinearLayout) findViewById(R.id.layout_empty_view);
		emptyReasonText = (TextView) findViewById(R.id.text_empty_reason);

		refreshButton = (Button) findViewById(R.id.btn_refresh);
		refreshButton.setOnClickListener(new RankingBookListRetryListener(
				this));

		adapter = new RankingBookListAdapter(this, this, items, new String[0],
				new int[0]);

		// Each row fades in over 50 ms while sliding down over 100 ms from one row height above
		// its slot. The controller's 0.5 delay starts each row half an animation duration after
		// the one before it.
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

		getListView().setLayoutAnimation(layoutAnimation);
		getListView().setOnItemClickListener(itemClickListener);
		loadData();
		
		try {
			adLayout = (LinearLayout) findViewById(R.id.adLayout);
			// Wrapped so that a failure here is only logged and does not interrupt onCreate, which
			// has already started loading.
			if (adLayout != null && Home.showAd == false) {
				adLayout.setVisibility(View.GONE);
			}
		} catch(Exception e) {
			Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
		}		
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
		
		// Re-read on every resume, so a change to Home.showAd after onCreate still hides the ad
		// layout.
		if (Home.showAd == false && adLayout != null) {
			adLayout.setVisibility(View.GONE);
		}

		// When offline, loadData is skipped and needsReload stays true, so a later resume tries
		// again.
		if (needsReload) {
			if (NetworkUtils.isNetworkAvailable(RankingBookListActivity.this)) {
				loadData();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		playingButton.setVisibility(View.INVISIBLE);
		MediaPlaybackHelper.bindService(this, serviceConnection);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("dalsanex.tingshu.playstatechanged");
		intentFilter.addAction("dalsanex.tingshu.playbackcomplete");
		// RECEIVER_NOT_EXPORTED restricts delivery to broadcasts from this app. The filter is
		// copied into a new IntentFilter before registering.
		registerReceiver(playbackReceiver, new IntentFilter(intentFilter), RECEIVER_NOT_EXPORTED);
	}

	@Override
	protected void onStop() {
		// Undoes onStart in reverse order, which keeps registration and binding paired across
		// repeated start/stop cycles.
		unregisterReceiver(playbackReceiver);
		MediaPlaybackHelper.unbindService(this);
		super.onStop();
	}
}
