/*
 * Home tab fragment that shows a banner of ads above a list of recommended topics. loadTopics
 * shows the spinner and starts HomeTopicLoadThread, which fills ads and topics off the UI thread
 * and posts HomeTopicUiRunnable. That runnable sets loadState, then either builds the banner
 * through initAdGallery and attaches the topic adapter, or shows the empty view. startAutoScroll
 * loads when nothing has loaded or the last load failed, and otherwise restarts the banner timer,
 * which stopAutoScroll cancels. onCreateView must run before any load, because both steps use the
 * views it binds.
 */
package dalsanex.tingshu.ui.home;

import android.content.Context;
import android.content.res.Resources;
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
import dalsanex.tingshu.model.BookRecord;
import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshu.view.AdGalleryImageViews;
import dalsanex.tingshutov.R;

import java.util.ArrayList;

public final class HomeTopicFragment extends ListFragment implements AutoScrollable {
    private final int pageSize = 6;
    
    /**
     * Set only by the second constructor and null with the first. Inflating, toasts and the load
     * thread all use it, and the load thread casts it to Activity.
     */
    Context context;
    static int instanceCounter;
    Resources resources;
    /**
     * Set by startAutoScroll and cleared by stopAutoScroll.
     */
    boolean isVisible;
    
    ListView listView;
    private Button refreshButton;
    LinearLayout progressView;
    LinearLayout emptyView;
    TextView emptyReasonText;
    
    AdGalleryImageViews adGallery;
    // 指示器的红点集合
    private ArrayList indicatorViews;
    // 指示器视图Layout
    private LinearLayout adIndicatorLayout;
    
    /**
     * The load thread replaces both lists. ads feed the banner and its dots, and topics feed the
     * list adapter.
     */
    ArrayList ads = new ArrayList();
    ArrayList topics = new ArrayList();
    
    Integer selectedIndex = null;
    
    /**
     * HomeTopicLoadThread writes 1 and HomeTopicUiRunnable writes 2 or 3. Only 0 and 3 make
     * startAutoScroll load again.
     */
    int loadState = 0;// 0 未加载, 1 加载中, 2 已加载, 3 加载失败
    
    public HomeTopicFragment() {
        super();
    }

    public HomeTopicFragment(Context _context) {
        super();
        
        context = _context;
    }

    @Override
    public final void startAutoScroll() {
        // Reloads when never loaded or failed. Otherwise it restarts the gallery timer that stopAutoScroll
        // stopped; adGallery stays null until a load succeeds.
        if (loadState == 0 || loadState == 3) {
            loadTopics();//未加载或加载失败时加载数据
        } else {
            if (adGallery != null) {
                adGallery.setTimerStart();
            }
        }
        
        isVisible = true;
    }

    @Override
    public final void stopAutoScroll() {
        if (adGallery != null) {
            adGallery.setTimerCancel();
        }
        
        isVisible = false;
    }
    
    /**
     * Hides any earlier failure message and shows the spinner before the thread starts.
     * HomeTopicUiRunnable hides the spinner again on both outcomes.
     */
    public final void loadTopics(){
        progressView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        
        HomeTopicLoadThread homeTopicLoadThread = new HomeTopicLoadThread(this);
        homeTopicLoadThread.start();
    }
    
    /**
     * One listener serves the fragment for its whole life and is handed to the banner in
     * initAdGallery.
     */
    private AdapterView.OnItemSelectedListener indicatorListener = new AdGalleryItemSelectedListener(this);

    /**
     * Resets every dot to the normal image, then marks the dot at index as focused. index must be
     * below the dot count, which equals ads.size().
     */
    void updateIndicator(int index) {
        for (int i = 0; i < indicatorViews.size(); i++) {
            ((ImageView)indicatorViews.get(i)).setImageResource(R.drawable.indicator_normal);
        }

        ((ImageView)indicatorViews.get(index)).setImageResource(R.drawable.indicator_focused);
    }
    
    /**
     * Called by HomeTopicUiRunnable once ads is non-empty. It inflates ad_head_images and gives
     * the gallery one cover URL per ad, each with the "_720x238" suffix, plus a click listener. It
     * then adds one dot per ad with 10px side margins and focuses the first dot.
     */
    final void initAdGallery() {
        
        View headerView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ad_head_images, null);
        
        adGallery = (AdGalleryImageViews)headerView.findViewById(R.id.adGalleryImageViews);        
        adGallery.setOnItemSelectedListenerOther(indicatorListener);
        
        adIndicatorLayout = (LinearLayout)headerView.findViewById(R.id.adLinearLayout);

        int adSize = ads.size();
        String[] imageUrls = new String[adSize];
        for (int i = 0; i < adSize; i++) {
        imageUrls[i] = NetworkUtils.getImageUrl(((BookRecord)ads.get(i)).getCover(), "_720x238");
        }

        adGallery.setDisplayImageOptions(NetworkUtils.getDisplayOptions(R.drawable.loading_cover_big));
        adGallery.setImageAdapter(getActivity(), imageUrls);
        adGallery.setOnItemClickListener(new BookItemClickListener(this, (byte) 0));

        indicatorViews = new ArrayList();

        for (int i = 0; i < ads.size(); i++) {
            ImageView image = new ImageView(context);
            image.setBackgroundResource(R.drawable.indicator_normal);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            lp.leftMargin = 10;
            lp.rightMargin = 10;
            adIndicatorLayout.addView(image, lp);

            indicatorViews.add(image);
        }

        updateIndicator(0);

        // The header goes in before HomeTopicUiRunnable calls setAdapter, because older ListView
        // versions reject headers added after an adapter is set.
        listView.addHeaderView(headerView);
        // With a single ad the dot row is INVISIBLE rather than GONE, so it still takes up its
        // space.
        if (ads.size() > 1) {
            adIndicatorLayout.setVisibility(View.VISIBLE);
        } else {
            adIndicatorLayout.setVisibility(View.INVISIBLE);
        }

    }
    
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        resources = getResources();
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container there is nothing to attach to, so no view is made and the view fields
        // stay null.
        if(container == null) {
            return null;
        }

        View view = inflater.inflate(R.layout.home_topic, container, false);
        listView = (ListView) view.findViewById(android.R.id.list);
        progressView = (LinearLayout) view.findViewById(R.id.progress_view);
        emptyView = (LinearLayout) view.findViewById(R.id.layout_empty_view);
        emptyReasonText = (TextView) view.findViewById(R.id.text_empty_reason);
        refreshButton = (Button) view.findViewById(R.id.btn_refresh);
        refreshButton.setOnClickListener(new HomeTopicRetryListener(this));
        
        return view;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }
    
    @Override
    public final void onResume() {
        super.onResume();
    }

}
