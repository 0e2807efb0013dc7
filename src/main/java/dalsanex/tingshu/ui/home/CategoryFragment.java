/*
 * Online category page. State runs 0 (not loaded), 1 (loading), 2 (loaded), 3 (failed).
 * startLoading shows the progress view and starts CategoryLoadThread, which works with
 * fetchCategories and onCategoriesLoaded. Loading starts once from onActivityCreated for the first
 * page, and startAutoScroll reloads only from states 0 or 3. InitThread starts after the first
 * successful load and at most once for each fragment instance.
 */
package dalsanex.tingshu.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import dalsanex.tingshu.common.AutoScrollable;
import dalsanex.tingshu.data.ServerApi;
import dalsanex.tingshu.model.NewsItem;
import dalsanex.tingshutov.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在线首页的"分类"页：根分类两个一行。创建后即加载，首次加载成功后启动后台同步(InitThread)。
 */
public final class CategoryFragment extends ListFragment implements AutoScrollable {
	Context context;

	/**
	 * 分类列表，每项的键为type、cat_id和cat_name
	 */
	List<Map<String, Object>> categoryMaps = new ArrayList<Map<String, Object>>();

	int state = 0;// 0 未加载, 1 加载中, 2 已加载, 3 加载失败

	View progressView;
	View emptyView;
	TextView emptyReasonView;
	CategoryAdapter adapter;

	/**
	 * 分类标题的点击：按tag中的序号打开该分类
	 */
	View.OnClickListener refreshListener = new EmptyClickListener(this);

	private boolean initStarted = false;

	public CategoryFragment() {
		super();
	}

	public CategoryFragment(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 获取根分类并转换为列表数据，结果为null时保留原有数据
	 */
	static void fetchCategories(CategoryFragment fragment) {
		// Runs on the loading thread. When the server call returns null, the existing categoryMaps
		// is kept, so a failed refresh still shows old rows.
		ArrayList<NewsItem> items = ServerApi.getDefaultBookList(fragment.context);
		if (items != null) {
			List<Map<String, Object>> maps = new ArrayList<Map<String, Object>>();
			for (NewsItem item : items) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("cat_id", (int) item.getArticleId());
				// getArticleId is narrowed to int for cat_id, and getRank becomes the row's type.
				map.put("cat_name", item.getTitle());
				map.put("type", item.getRank());
				maps.add(map);
			}
			// A new list object replaces the old one rather than filling it in place.
			fragment.categoryMaps = maps;
		}
	}

	/**
	 * 分类加载成功后(UI线程)：第一次时启动用户信息、策略、收藏的后台同步
	 */
	static void onCategoriesLoaded(CategoryFragment fragment) {
		// initStarted is read and set without locking, so this must only be called on the UI
		// thread, as its doc says.
		if (!fragment.initStarted) {
			fragment.initStarted = true;
			new InitThread(fragment).start();
		}
	}

	public final void startLoading() {
		progressView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		new CategoryLoadThread(this).start();
	}

	@Override
	public final void startAutoScroll() {
		// 未加载或加载失败时加载
		if (state == 0 || state == 3) {
			startLoading();
		}
	}

	@Override
	public final void stopAutoScroll() {
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The no-argument constructor leaves context null. Such an instance gets no adapter and
		// never loads.
		if (context != null) {
			adapter = new CategoryAdapter(this, context, categoryMaps, new String[] {}, new int[] {});
			setListAdapter(adapter);
			// 第一页不会收到onPageSelected，所以创建后自行加载
			if (state == 0) {
				startLoading();
			}
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With no container no view is inflated, so progressView and emptyView stay null.
		if (container == null) {
			return null;
		}
		View view = inflater.inflate(R.layout.dir_list, container, false);
		progressView = view.findViewById(R.id.progress_view);
		emptyView = view.findViewById(R.id.layout_empty_view);
		emptyReasonView = (TextView) view.findViewById(R.id.text_empty_reason);
		((Button) view.findViewById(R.id.btn_refresh)).setOnClickListener(new RefreshClickListener(this));
		return view;
	}
}
