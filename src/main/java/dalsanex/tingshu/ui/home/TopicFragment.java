/*
 * Shows the topic home page: a header with an auto-scrolling banner gallery, its page indicators
 * and a grid of single-item topics, above a list of the remaining topics. startAutoScroll starts
 * loadData when nothing has loaded or the last load failed; LoadDataThread runs loadTopics off the
 * UI thread, and UpdateViewRunnable then shows the empty view or builds the header with
 * setupBanner and sets TopicListAdapter. DownloadService is bound in onActivityCreated and unbound
 * in onDestroy, and its binder sits in the static downloadService that download banners need. The
 * listener, thread and runnable classes of the package read and write its package-visible fields
 * directly.
 */
package dalsanex.tingshu.ui.home;

import android.util.Log;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import dalsanex.tingshu.common.AutoScrollable;
import dalsanex.tingshu.data.ServerApi;
import dalsanex.tingshu.download.DownloadBinder;
import dalsanex.tingshu.download.DownloadService;
import dalsanex.tingshu.model.BookRecord;
import dalsanex.tingshu.model.ItemSummary;
import dalsanex.tingshu.model.DownloadItem;
import dalsanex.tingshu.utils.LocalDatabase;
import dalsanex.tingshu.utils.Logger;
import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshu.view.AdGalleryImageViews;
import dalsanex.tingshu.view.CustomDialog;
import dalsanex.tingshu.view.MyGridView;
import dalsanex.tingshutov.R;

import java.util.ArrayList;

/**
 * 专题Fragment
 */
public final class TopicFragment extends ListFragment implements AutoScrollable {
    // 获取专题数据起始页
    private final int startPage = 1;

    /**
     * Replaced by each loadTopics call; UpdateViewRunnable treats null or empty as a failed load.
     */
    ArrayList allTopics = new ArrayList(); // 所有专题
    /**
     * Topics whose getCount() is 1, shown in the header grid by GridAdapter.
     */
    ArrayList gridTopics = new ArrayList(); // grid所需专题
    /**
     * All other topics, shown in the main list by TopicListAdapter.
     */
    ArrayList listTopics = new ArrayList(); // list所需专题
    /**
     * ItemSummary entries from ServerApi.getAdverts; index i matches gallery image i and indicator
     * view i.
     */
    ArrayList banners = new ArrayList(); // 轮换广告
    /**
     * Comes from the constructor or, failing that, getActivity in onActivityCreated.
     */
    Context context; // 上下文，用于构建Dialog View
    private LayoutInflater inflater;

    // 轮换
    AdGalleryImageViews adGallery; // 广告画廊view
    private LinearLayout indicatorLayout;
    /**
     * One ImageView per banner, indexed directly by highlightIndicator.
     */
    private ArrayList indicatorViews;

    // 头部GridView
    private MyGridView gridView;

    private Button refreshButton; // 刷新按钮
    LinearLayout progressView; // Loading栏
    LinearLayout emptyView; // 提示栏
    TextView emptyReasonText; // 提示栏文本

    ListView listView;
    /**
     * Looks up stored downloads by URL when a download banner is clicked.
     */
    LocalDatabase taskManager;

    /**
     * Set to 1 by loadData and LoadDataThread, then to 2 or 3 by UpdateViewRunnable on the UI
     * thread.
     */
    int loadState = 0; // 加载专题状态，0：未开始加载，1：正在加载，2:加载成功，3：加载失败
    /**
     * TopicListScrollListener restarts the banner timer only while this is true.
     */
    boolean isVisible; // 用于区分当前Fragment是否可见
    /**
     * Static, so it is shared by every instance; TopicServiceConnection sets and clears it.
     */
    public static DownloadBinder downloadService = null; // 下载Service
    /**
     * onDestroy checks this, so unbindService is only called after bindService succeeded.
     */
    boolean serviceBound = false; // 是否绑定Service

    /**
     * Both listeners are built once per fragment, so onDestroy unbinds with the same
     * ServiceConnection instance that was bound.
     */
    private AdapterView.OnItemSelectedListener itemSelectedListener = new TopicItemSelectedListener(this);
    private ServiceConnection serviceConnection = new TopicServiceConnection(this);

    @Override
    public void stopAutoScroll() {
        if (adGallery != null)
            adGallery.setTimerCancel();
        isVisible = false;
    }

    @Override
    public void startAutoScroll() {
        // States 0 and 3 start a new load; in states 1 and 2 the rotation resumes once the header
        // exists, so a running load is not started twice.
        if (loadState == 0 || loadState == 3) {
            loadData();
        } else if (adGallery != null) {
            adGallery.setTimerStart();
        }
        isVisible = true;
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // Uses views from onCreateView, so it must run after the view is created.
        progressView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // Set before the thread starts so a second startAutoScroll in the meantime sees a load in
        // progress.
        loadState = 1;
        new LoadDataThread(this).start();
    }

    /**
     * 设置广告头部
     */
    final void setupBanner() {
        // Runs on the UI thread after a successful load; UpdateViewRunnable calls it only when
        // banners is non-empty, and before the list adapter is set.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headerView = inflater.inflate(R.layout.topic_hander_view, null);
        adGallery = (AdGalleryImageViews) headerView.findViewById(R.id.adGalleryImageViews);
        adGallery.setOnItemSelectedListenerOther(itemSelectedListener);
        indicatorLayout = (LinearLayout) headerView.findViewById(R.id.adLinearLayout);

        // Builds one "_720x238" image URL per banner, in banner order.
        String[] imageUrls = new String[banners.size()];
        for (int i = 0; i < banners.size(); i++) {
            imageUrls[i] = NetworkUtils.getImageUrl(((ItemSummary) banners.get(i)).getCover(), "_720x238");
        }
        adGallery.setDisplayImageOptions(NetworkUtils.getDisplayOptions(R.drawable.loading_cover_big));
        adGallery.setImageAdapter(getActivity(), imageUrls);
        adGallery.setOnItemClickListener(new BannerItemClickListener(this, (byte) 0));

        indicatorViews = new ArrayList();
        for (int i = 0; i < banners.size(); i++) {
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(R.drawable.indicator_normal);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Margins are in pixels, giving 20 pixels between neighbouring indicators.
            params.leftMargin = 10;
            params.rightMargin = 10;
            indicatorLayout.addView(imageView, params);
            indicatorViews.add(imageView);
        }
        // Needs at least one banner, since index 0 is read.
        highlightIndicator(0);

        // Added before UpdateViewRunnable calls setAdapter, which older Android versions require
        // for header views.
        listView.addHeaderView(headerView);

        // 初始化Grid
        gridView = (MyGridView) headerView.findViewById(R.id.myGridView);
        gridView.setAdapter(new GridAdapter(this, context));

        // With a single banner the indicator row is hidden but, being INVISIBLE, still takes its
        // space.
        if (banners.size() > 1) {
            indicatorLayout.setVisibility(View.VISIBLE);
        } else {
            indicatorLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 高亮指示
     *
     * @param index 当前位置
     */
    final void highlightIndicator(int index) {
        // Resets every indicator, then focuses one; index must lie within 0 to banners.size() - 1.
        for (int i = 0; i < indicatorViews.size(); i++) {
            ((ImageView) indicatorViews.get(i)).setImageResource(R.drawable.indicator_normal);
        }
        ((ImageView) indicatorViews.get(index)).setImageResource(R.drawable.indicator_focused);
    }

    /**
     * 按位置奇偶交替设置列表项背景
     */
    static void setItemBackground(View view, int position) {
        // Even positions get selector_two and odd ones selector_one, e.g. position 3 gets
        // selector_one; the adapter and ItemTouchListener both use this so pressed rows return to
        // the same look.
        if (position % 2 == 0) {
            view.setBackgroundResource(R.drawable.online_category_listview_item_bg_selector_two);
        } else {
            view.setBackgroundResource(R.drawable.online_category_listview_item_bg_selector_one);
        }
    }

    /**
     * 获取专题及广告数据
     */
    static void loadTopics(TopicFragment fragment) {
        // Runs on LoadDataThread. Any exception is only logged: if getTopicList throws, the
        // previous split stays; if getAdverts throws, the new split stays with the previous
        // banners. UpdateViewRunnable decides success afterwards.
        try {
            fragment.allTopics = ServerApi.getTopicList(fragment.context, Integer.valueOf(fragment.startPage));
            // 划分Grid和List所需数据(重试时先清空上次的划分)
            fragment.gridTopics.clear();
            fragment.listTopics.clear();
            for (int i = 0, len = fragment.allTopics.size(); i < len; i++) {
                // A count of 1 goes to the grid, anything else to the list; counts 1, 3, 1 put
                // topics 1 and 3 in the grid and topic 2 in the list.
                if (((BookRecord) fragment.allTopics.get(i)).getCount() == 1) {
                    fragment.gridTopics.add((BookRecord) fragment.allTopics.get(i));
                } else {
                    fragment.listTopics.add((BookRecord) fragment.allTopics.get(i));
                }
            }
            fragment.banners = ServerApi.getAdverts(fragment.context);
        } catch (Exception e) {
            Logger.log(Log.ERROR, Logger.stackTraceToString(e));
        }
    }

    /**
     * 处理Banner条目点击
     */
    static void handleBannerClick(TopicFragment fragment, int position) {
        // The gallery's padding copies wrap: -1 is the last banner, and size is the first.
        if (fragment.banners != null && position == -1) {
            position = fragment.banners.size() - 1;
        } else if (fragment.banners != null && position == fragment.banners.size()) {
            position = 0;
        }
        // Null banners or a position past the end, e.g. 5 with 3 banners, ends here without
        // action.
        if (fragment.banners == null || position > fragment.banners.size() - 1) {
            return;
        }

        ItemSummary item = (ItemSummary) fragment.banners.get(position);
        // The banner's type becomes the id reported to AdvertCache and passed to
        // DownloadConfirmListener.
        String topicId = "" + item.getType();
        String title = item.getTitle();
        // 异步
        new PrefetchThread(fragment, topicId).start();
        // The banner's count picks the action: "2" is a download, "1" opens the description as a
        // web URL, any other value only reports the click.
        String targetType = item.getCount() + "";
        String url = item.getDescription();

        if (targetType.equals("2")) {
            // Download banners do nothing until TopicServiceConnection has delivered the binder.
            if (downloadService == null) {
                return;
            }

            // A null result leads to the confirmation dialog, whose OK starts DownloadService with
            // the title, URL and topic id.
            DownloadItem musicItem = fragment.taskManager.getDownloadItemByUrl(url);
            // A stored item of type 4 is opened through startDownloadTask2. Otherwise the user
            // confirms a new download.
            if (musicItem != null && musicItem.getType() == 4) {
                downloadService.getService().startDownloadTask2(musicItem.getMusicId());
            } else {
                // 确认下载
                new CustomDialog.Builder(fragment.context, R.style.dialogs)
                        .setTitle(R.string.dialog_title_download_comfirm) // 标题
                        .setMessage(fragment.getString(R.string.dialog_message_download_confirm, title))
                        .setOkButton(R.string.confirm,
                                new DownloadConfirmListener(fragment, title, url, topicId))
                        .setCancelButton(R.string.cancel, new TopicDialogCancelListener(fragment)).create()
                        .show();
            }
        } else if (targetType.equals("1")) {
            // 网页 url
            if (url != null) {
                // Opens the URL through ACTION_VIEW; NEW_TASK lets the handling app start in its
                // own task.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.startActivity(intent);
            }
        }
    }

    /**
     * Public no-argument constructor, which the framework uses to recreate fragments.
     */
    public TopicFragment() {
    }

    /**
     * @param context 上下文
     */
    public TopicFragment(Context context) {
        // A context given here is used even before onActivityCreated runs.
        this.context = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binds through the application context so the binding does not depend on the hosting
        // activity's context.
        taskManager = LocalDatabase.getInstance();
        if (context == null) {
            context = getActivity();
        }

        if (context != null) {
            Intent intent = new Intent(getActivity().getApplicationContext(), DownloadService.class);
            // Holds bindService's result until TopicServiceConnection updates it on connect or
            // disconnect.
            serviceBound = context.getApplicationContext().bindService(intent, serviceConnection,
                    Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container no view is built, and the view fields stay null.
        if (container == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.topic_list, container, false);

        listView = (ListView) view.findViewById(android.R.id.list);
        progressView = (LinearLayout) view.findViewById(R.id.progress_view);
        emptyView = (LinearLayout) view.findViewById(R.id.layout_empty_view);
        emptyReasonText = (TextView) view.findViewById(R.id.text_empty_reason);
        refreshButton = (Button) view.findViewById(R.id.btn_refresh);
        refreshButton.setOnClickListener(new TopicRefreshClickListener(this));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        try {
            // Unbinds only after bindService succeeded. Errors while unbinding are ignored.
            if (serviceBound) {
                context.getApplicationContext().unbindService(serviceConnection);
            }
        } catch (Exception e) {
            // ignored
        }
        super.onDestroy();
    }
}
