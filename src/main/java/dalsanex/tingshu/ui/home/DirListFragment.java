/*
 * Lists the directories or books of one category. loadDirectories shows the progress view and
 * starts a LoadDirThread, which fetches the list, replaces items and posts an
 * UpdateDirListRunnable; that runnable refreshes the adapter or shows the empty view and sets
 * loadFailed. Mode 0 loads once the activity is created, and other modes wait for startAutoScroll.
 * A fragment built without a context never gets an adapter or starts a load. Taps go to
 * DirItemClickListener and the retry button to DirRetryClickListener.
 */
package dalsanex.tingshu.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import dalsanex.tingshu.common.AutoScrollable;
import dalsanex.tingshu.model.NewsItem;
import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 目录列表
 */
public final class DirListFragment extends ListFragment implements AutoScrollable {
	LayoutAnimationController layoutAnimation;
	DirListAdapter adapter;

	ArrayList<Map<String, Object>> items = new ArrayList<Map<String, Object>>(); // 列表
	ArrayList<NewsItem> books = new ArrayList<NewsItem>();
	Context context;
	int categoryId;
	/**
	 * Passed to the server request, and read by DirListAdapter to choose between the update time
	 * and the play count on each row.
	 */
	int dirType;

	/**
	 * Set by UpdateDirListRunnable when the result is empty, and read by onResume to decide
	 * whether to retry.
	 */
	boolean loadFailed = false;

	LinearLayout emptyView;
	TextView emptyReason;
	LinearLayout progressView;
	private Button refreshButton;
	private int mode;
	private ListView listView;

	public DirListFragment() {
		super();
	}

	/**
	 * Mode 0 loads as soon as the activity is created; any other mode waits for startAutoScroll().
	 */
	public DirListFragment(Context context, int categoryId, int dirType, int type) {
		super();
		this.context = context;
		this.categoryId = categoryId;
		this.dirType = dirType;
		this.mode = type;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see dalsanex.tingshu.common.AutoScrollable#startAutoScroll()
	 */
	@Override
	public void startAutoScroll() {
		loadDirectories();
	}

	public void loadDirectories() {
		// A non-empty list is not reloaded, so repeated startAutoScroll calls and retries after a
		// successful load do nothing.
		if(this.items.size() > 0){
			return;
		}
		loadFailed = false;
		this.progressView.setVisibility(View.VISIBLE);
		this.emptyView.setVisibility(View.GONE);
		if (this.context != null) {
			new LoadDirThread(this).start();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (this.context != null) {
			// The from/to arrays are empty because DirListAdapter binds every row view itself in
			// getView.
			this.adapter = new DirListAdapter(this, context, items, new String[] {}, new int[] {});
			setListAdapter(adapter);
			// 设置动画
			AnimationSet set = new AnimationSet(true);
			Animation animation = new AlphaAnimation(0.0f, 1.0f);
			animation.setDuration(50);
			set.addAnimation(animation);

			animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
					0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
			animation.setDuration(100);
			set.addAnimation(animation);

			// Each row fades in over 50 ms while sliding down from one row height above over 100
			// ms; the 0.5 delay is half of the set's 100 ms, so each row starts about 50 ms after
			// the previous one.
			this.layoutAnimation = new LayoutAnimationController(set, 0.5f);
			this.listView.setLayoutAnimation(layoutAnimation);
			listView.setOnItemClickListener(itemClickListener);
			if(this.mode == 0){
				this.loadDirectories();
			}
		}
	}

	AdapterView.OnItemClickListener itemClickListener = new DirItemClickListener(this);

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
	 * android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (container != null) {
			View v = inflater.inflate(R.layout.dir_list, container, false);
			this.listView = (ListView) v.findViewById(android.R.id.list);
			this.progressView = (LinearLayout) v.findViewById(R.id.progress_view);
			this.emptyView = (LinearLayout) v.findViewById(R.id.layout_empty_view);
			this.emptyReason = (TextView) v.findViewById(R.id.text_empty_reason);
			this.refreshButton = (Button) v.findViewById(R.id.btn_refresh);
			this.refreshButton.setOnClickListener( new DirRetryClickListener(this));

			return v;
		}
		return container;
	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	public void onResume() {
		super.onResume();
		// Coming back to the screen retries a failed load, but only while the network is up.
		if (this.context != null && this.loadFailed) {
			if (NetworkUtils.isNetworkAvailable(this.context)) {
				this.loadDirectories();
			}
		}
	}

	/* (non-Javadoc)
	 * @see dalsanex.tingshu.common.AutoScrollable#stopAutoScroll()
	 */
	@Override
	public void stopAutoScroll() {
	}
}
