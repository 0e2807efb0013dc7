/*
 * Search screen that starts with every content area hidden and a progress view shown while
 * SearchLoadThread runs. It then shows book results in a list and can also show pages in a
 * ProgressWebView. searchBooks fetches NewsItem results from ServerApi for a keyword and rebuilds
 * items in place; that is the same list SearchResultAdapter was created with. Input arrives
 * through focus, click, text-change and touch listeners on the search field and buttons. Those
 * listeners, SearchResultHandler and the load thread each receive this activity at construction.
 * Back walks the web view's history before the normal back handling runs.
 */
package dalsanex.tingshu.ui;

import android.util.Log;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import dalsanex.tingshu.data.ServerApi;
import dalsanex.tingshu.model.NewsItem;
import dalsanex.tingshu.utils.Logger;
import dalsanex.tingshu.view.LineWrapViewGroup;
import dalsanex.tingshu.view.ProgressWebView;
import dalsanex.tingshu.view.ProgressWebView.WebViewLoadFinishListener;
import dalsanex.tingshutov.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SearchActivity extends SubActivity implements  WebViewLoadFinishListener{
	static String lastQuery = null;
	int keywordIndex;
	int countA;
	int countB;
	int countC;
	int countD;
	int countE;
	
	private final int modeOne = 1;
	private final int modeTwo = 2;
	private final int modeThree = 3;
	private final int modeFour = 4;
	private final int modeFive = 5;
	private final int modeSix = 6;
	private final int modeSeven = 7;

	private ImageView exitButton;
	View invisibleView;
	EditText searchEdit;
	Button searchButton;
	LinearLayout progressView;
	LinearLayout keywordsFlow;
	ScrollView searchScrollView;
	LinearLayout titleLayout;
	ProgressWebView webView;
	TextView emptyView;
	ListView resultList;
	SearchResultAdapter adapter;
	private LayoutAnimationController layoutAnimation;
	/**
	 * Filled in place by searchBooks; the adapter is built on this same list object.
	 */
	ArrayList<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
	ArrayList searchResults = new ArrayList();
	ArrayList keywords = new ArrayList();
	LineWrapViewGroup keywordGroup1;
	LineWrapViewGroup keywordGroup2;
	LineWrapViewGroup keywordGroup3;
	LineWrapViewGroup keywordGroup4; 
	LineWrapViewGroup keywordGroup5; 
	LineWrapViewGroup keywordGroup6; 

	Handler handler = new SearchResultHandler(this);

	private TextWatcher textWatcher = new SearchTextWatcher(this);

	private AdapterView.OnItemClickListener itemClickListener = new SearchItemClickListener(
			this);

	public View.OnClickListener searchClickListener = new SearchButtonClickListener(
			this);

	public View.OnClickListener clickListener = new SearchHotWordClickListener(this); 

	// Runs the search and turns the found books into list rows.
	static void searchBooks(SearchActivity activity, String keyword) {
		try {
			// items is cleared before the request, so a null result or an exception leaves the
			// list empty rather than showing the previous search.
			activity.items.clear();
			activity.searchResults = ServerApi.searchBooks(keyword, Home.getMainApplication(activity));
			ArrayList list = new ArrayList();
			if (activity.searchResults != null) {
				for (NewsItem book : (ArrayList<NewsItem>) activity.searchResults) {
					Map map = new HashMap();
					// Rows carry fewer keys than the ranking list's rows. The (int) cast narrows
					// the article id, and "announcer" holds getCover().
					map.put("name", book.getTitle());
					map.put("subtypeid", (int) book.getArticleId());
					map.put("sections", book.getCommentCount());
					map.put("hot", book.getPublishTime());
					map.put("announcer", book.getCover());
					map.put("commentcount", book.getLevel());
					list.add(map);
				}
				activity.items.addAll(list);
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.search);

		searchEdit = (EditText) this.findViewById(R.id.search_edit_view);

		searchButton = (Button) this.findViewById(R.id.search_image_button);
		searchButton.setOnClickListener(searchClickListener);

		exitButton = (ImageView) this.findViewById(R.id.btn_exit);

		progressView = (LinearLayout) findViewById(R.id.progress_view);
		keywordsFlow = (LinearLayout) findViewById(R.id.keywordsFlow);
		searchScrollView = (ScrollView) findViewById(R.id.search_scrollview);
		titleLayout = (LinearLayout) findViewById(R.id.search_title_l1);
		emptyView = (TextView) findViewById(android.R.id.empty);
		resultList = (ListView) findViewById(android.R.id.list);
		emptyView.setVisibility(View.GONE);
		invisibleView = findViewById(R.id.invisibleView);
		keywordGroup1 = (LineWrapViewGroup)findViewById(R.id.lineWrapViewGroup1); 
		keywordGroup2 = (LineWrapViewGroup)findViewById(R.id.lineWrapViewGroup2); 
		keywordGroup3 = (LineWrapViewGroup)findViewById(R.id.lineWrapViewGroup3); 
		keywordGroup4 = (LineWrapViewGroup)findViewById(R.id.lineWrapViewGroup4);
		keywordGroup5 = (LineWrapViewGroup)findViewById(R.id.lineWrapViewGroup5);
		keywordGroup6 = (LineWrapViewGroup)findViewById(R.id.lineWrapViewGroup6);

		searchEdit.setOnFocusChangeListener(new SearchFocusChangeListener(this));
		searchEdit.setOnClickListener(new SearchShowKeyboardListener(this));
		searchEdit.addTextChangedListener(textWatcher);
		exitButton.setOnClickListener(new SearchBackClickListener(this));
		// A touch listener sees each touch before the button's own handling; if it returns true,
		// the click listener set above is not called for that touch.
		searchButton.setOnTouchListener(new SearchButtonTouchListener(this));

		webView = (ProgressWebView) findViewById(R.id.search_webview);
		webView.setWebViewLoadFinishListener(this);
		// JavaScript stays off and zoom is allowed with built-in controls. Background color 0 is
		// fully transparent, so the layout behind shows through.
		webView.getSettings().setJavaScriptEnabled(false);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.setBackgroundColor(0);
		// The load-finish listener registered above calls back into onLoadFinish on this activity.
		webView.setWebViewClient(new SearchWebViewClient(this));

		adapter = new SearchResultAdapter(this, this, items, new String[0],
				new int[0]);

		setListAdapter(adapter);

		// Rows fade in over 50 ms and slide down over 100 ms from one row height above their slot,
		// each starting half an animation duration after the previous row.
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

		// Everything except the progress view is hidden until loading ends. These visibility calls
		// finish before SearchLoadThread is started.
		resultList.setVisibility(View.GONE);
		keywordsFlow.setVisibility(View.GONE);
		searchScrollView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		progressView.setVisibility(View.VISIBLE);
		
		Thread thread = new SearchLoadThread(this);
		thread.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the web view has a previous page, Back navigates to it and consumes the event;
		// only with no web history does the default handling run.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override 
	public void onLoadFinish() {
		// Records an analytics event through MobclickAgent each time the web view reports a
		// finished load.
		MobclickAgent.onEvent(SearchActivity.this, "search_success_for_easou");
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
}
