/*
 * Shows the books and sub-categories of one category as a two-column list and opens the chosen
 * entry. reload() shows the progress view and starts a DirDataLoadThread, and loadItems turns the
 * server's NewsItem results into maps in dataList. getRowView puts two of those maps on each row,
 * and openItem picks the next screen from an entry's cat_type and type values. Between onStart and
 * onStop the activity stays bound to the playback service and receives play-state broadcasts.
 */
package dalsanex.tingshu.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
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
import dalsanex.tingshu.model.NewsItem;
import dalsanex.tingshu.data.ServerApi;
import dalsanex.tingshu.utils.Logger;
import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

import com.umeng.a.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DirActivity extends SubActivity {
	/**
	 * Each map holds the keys name, subtypeid, cat_type, sections, type, announcer, hot and
	 * commentcount, filled by loadItems; the row and click code reads them by these names.
	 */
	ArrayList<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
	DirListAdapter adapter;
	/**
	 * Set to false by reload(); onResume reloads only while it is true and the network is
	 * available.
	 */
	boolean needReload = false;
	private TextView titleView;
	/**
	 * Both come from the launching intent and default to -1 when the extra is missing.
	 */
	int catId, sort;
	LinearLayout progressView;
	LayoutAnimationController animationController;
	ArrayList categoryItems = new ArrayList();
	LinearLayout emptyView;
	TextView emptyReasonView;
	private LinearLayout adLayout;
	private Button refreshButton;
	private ImageView backButton;
	LinearLayout playingButton;
	MediaPlaybackService playbackService = null;
	Intent launchIntent = null;
	View.OnClickListener itemClickListener = new DirTagClickListener(this);
	AdapterView.OnItemClickListener listItemClickListener = new DirListItemClickListener(
			this);

	// Builds one list row showing two entries: positions 2*position and 2*position+1
	static View getRowView(DirActivity activity, int position, View convertView) {
		TextItemViewHolder holder;
		if (convertView == null) {
			holder = new TextItemViewHolder();
			convertView = ((LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.home_dir_item, null);
			holder.oneTitle = (TextView) convertView
					.findViewById(R.id.oneTitleTextView);
			holder.twoTitle = (TextView) convertView
					.findViewById(R.id.twoTitleTextView);
			convertView.setTag(holder);
		} else {
			holder = (TextItemViewHolder) convertView.getTag();
		}
		// Row parity picks the background, so rows alternate colours while both cells of a row
		// share one.
		if (activity.dataList != null && activity.dataList.size() != 0) {
			int bgSelector;
			int bgColor;
			if (position % 2 == 0) {
				bgSelector = R.drawable.online_category_listview_item_bg_selector_two;
				bgColor = R.color.online_category_listview_item_bg_two;
			} else {
				bgSelector = R.drawable.online_category_listview_item_bg_selector_one;
				bgColor = R.color.online_category_listview_item_bg_one;
			}
			// The row index is doubled to get the left cell's entry, so with 5 entries row 2 shows
			// entry 4 on the left and entry 5 would be on the right.
			int first = position * 2;
			holder.oneTitle.setText((String) ((Map) activity.dataList.get(first))
					.get("name"));
			// The entry index is stored as the view's tag so the shared click listener can tell
			// which entry was tapped.
			holder.oneTitle.setTag(Integer.valueOf(first));
			holder.oneTitle.setOnClickListener(activity.itemClickListener);
			holder.oneTitle.setBackgroundResource(bgSelector);
			if (first + 1 < activity.dataList.size()) {
				int second = first + 1;
				holder.twoTitle.setText((String) ((Map) activity.dataList
						.get(second)).get("name"));
				holder.twoTitle.setTag(Integer.valueOf(second));
				holder.twoTitle.setOnClickListener(activity.itemClickListener);
				holder.twoTitle.setBackgroundResource(bgSelector);
			} else if (activity.dataList.size() % 2 != 0
					&& first + 1 == activity.dataList.size()) {
				// odd number of entries: the last row's second cell stays empty
				holder.twoTitle.setText("");
				holder.twoTitle.setOnClickListener(null);
				holder.twoTitle.setBackgroundResource(bgColor);
			}
		}
		return convertView;
	}

	// Opens either a sub category or the book detail page for the given entry
	static void openItem(DirActivity activity, int index) {
		// Both values are unboxed from Integer, so each map must carry cat_type and type.
		int catType = (Integer) ((Map) activity.dataList.get(index))
				.get("cat_type");
		int type = (Integer) ((Map) activity.dataList.get(index)).get("type");
		// A cat_type of 1 means a sub-category. Its subtypeid is passed on as the next screen's
		// cat_id, and no sort extra is set, so a nested DirActivity reads sort as -1.
		if (catType == 1) {
			Intent intent = new Intent();
			if (type == 0) {
				intent.setClass(activity.getApplicationContext(),
						DirActivity.class);
			} else {
				intent.setClass(activity.getApplicationContext(),
						ViewPagerDirTabActivity.class);
			}
			intent.putExtra("title",
					(String) ((Map) activity.dataList.get(index)).get("name"));
			intent.putExtra("cat_id",
					(Integer) ((Map) activity.dataList.get(index))
							.get("subtypeid"));
			activity.startActivity(intent);
		} else {
			// Any other cat_type is treated as a book: subtypeid becomes the book id, sent with
			// the section and comment counts.
			Intent intent = new Intent();
			intent.setClass(activity.getApplicationContext(),
					ViewPagerBookDetailTabActivity.class);
			int bookId = (Integer) ((Map) activity.dataList.get(index))
					.get("subtypeid");
			intent.putExtra("title",
					(String) ((Map) activity.dataList.get(index)).get("name"));
			intent.putExtra("bookid", bookId);
			intent.putExtra("sections",
					(Integer) ((Map) activity.dataList.get(index))
							.get("sections"));
			intent.putExtra("commentcount",
					(Integer) ((Map) activity.dataList.get(index))
							.get("commentcount"));
			activity.startActivity(intent);
		}
	}

	// Fetches the entries of a category and converts them into list rows
	static void loadItems(DirActivity activity, int catId, int sort) {
		try {
			// The result replaces categoryItems even when it is null.
			activity.categoryItems = ServerApi.getBookList(catId, sort, 500,
					Home.getMainApplication(activity));
			ArrayList list = new ArrayList();
			if (activity.categoryItems != null) {
				for (NewsItem item : (ArrayList<NewsItem>) activity.categoryItems) {
					// The map keys do not match the NewsItem getters: cat_type comes from likes,
					// sections from the comment count, type from rank, and commentcount from
					// level.
					Map map = new HashMap();
					map.put("name", item.getTitle());
					map.put("subtypeid", (int) item.getArticleId());
					map.put("cat_type", item.getLikes());
					map.put("sections", item.getCommentCount());
					map.put("type", item.getRank());
					map.put("announcer", item.getCover());
					map.put("hot", item.getPublishTime());
					map.put("commentcount", item.getLevel());
					list.add(map);
				}
				// dataList is only swapped for a new list when a result arrived. On a null result
				// or an exception the previous entries stay.
				activity.dataList = list;
			}
		} catch (Exception e) {
			Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A window feature has to be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dir_list2);
		progressView = (LinearLayout) this.findViewById(R.id.progress_view);

		String title = this.getIntent().getStringExtra("title");
		catId = this.getIntent().getIntExtra("cat_id", -1);
		sort = this.getIntent().getIntExtra("sort", -1);
		titleView = (TextView) this.findViewById(R.id.title_online_cat);
		titleView.setText(title);

		playingButton = (LinearLayout) this.findViewById(R.id.btn_playing);

		backButton = (ImageView) this.findViewById(R.id.iv_title_back);
		backButton.setOnClickListener(new DirBackClickListener(this));

		emptyView = (LinearLayout) findViewById(R.id.layout_empty_view);
		emptyReasonView = (TextView) findViewById(R.id.text_empty_reason);
		refreshButton = (Button) this.findViewById(R.id.btn_refresh);
		refreshButton.setOnClickListener(new NetworkCheckClickListener(this));

		// The from and to arrays are empty, so nothing is bound by key mapping.
		this.adapter = new DirListAdapter(this, this, dataList, new String[] {},
				new int[] {});
		this.setListAdapter(this.adapter);
		AnimationSet set = new AnimationSet(true);

		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(50);
		set.addAnimation(animation);

		// Rows slide down from one row height above their place while they fade in over 50 ms.
		animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(100);
		set.addAnimation(animation);

		// Each child starts after half the set's duration. The set's longest animation is the
		// 100 ms slide, so rows are staggered by 50 ms.
		animationController = new LayoutAnimationController(set, 0.5f);

		this.getListView().setLayoutAnimation(animationController);
		this.getListView().setOnItemClickListener(listItemClickListener);

		// The first load starts as soon as the views and adapter exist.
		reload();
		
		try {
			adLayout = (LinearLayout) findViewById(R.id.adLayout);
			// The ad area is hidden whenever Home.showAd is false and the layout exists; an
			// exception here is only logged.
			if (adLayout != null && !Home.showAd) {
				adLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		a.a(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		a.b(this);		
		// This check is repeated on every resume because Home.showAd may have changed while the
		// activity was in the background.
		if(!Home.showAd){
			if (adLayout != null) {
				adLayout.setVisibility(View.GONE);
			}
		}
		
		if (this.needReload && NetworkUtils.isNetworkAvailable(this)) {
			this.reload();
		}
	}

	@Override
	public final void hideProgressView() {
		// The activity's own progress view is hidden before the superclass runs its handling.
		progressView.setVisibility(View.GONE);
		super.hideProgressView();
	}

	private ServiceConnection playbackConnection = new DirPlayerServiceConnection(
			this);

	@Override
	protected void onStart() {
		super.onStart();
		
		playingButton.setVisibility(View.INVISIBLE); // 默认不显示正在播放动画
		// Binding here and unbinding in onStop keeps the service connection limited to the visible
		// period.
		MediaPlaybackHelper.bindService(this, playbackConnection);

		IntentFilter f = new IntentFilter();
		f.addAction("dalsanex.tingshu.playstatechanged");
		f.addAction("dalsanex.tingshu.playbackcomplete");
		// The receiver is registered as not exported, so only broadcasts from this app reach it.
		// Each registration is paired with the unregisterReceiver call in onStop.
		registerReceiver(playStateReceiver, new IntentFilter(f), RECEIVER_NOT_EXPORTED);
	}

	@Override
	protected void onStop() {
		// Receiver and service are released before super.onStop(), in the reverse order of
		// onStart.
		unregisterReceiver(playStateReceiver);
		MediaPlaybackHelper.unbindService(this);

		super.onStop();
	}

	private BroadcastReceiver playStateReceiver = new PlayerStateReceiver(this);

	public final void reload() {
		// Clearing the flag first means a later onResume reloads only if something sets it again.
		this.needReload = false;
		progressView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		// Each call starts a new loader thread, so repeated calls can overlap.
		DirDataLoadThread dataLoader = new DirDataLoadThread(this);
		dataLoader.start();
	}
}
