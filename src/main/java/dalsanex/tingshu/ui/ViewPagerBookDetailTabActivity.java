/*
 * Shows a book's detail and comment pages in two tabs, keeping a TabHost and a ViewPager in step.
 * onCreate reads the book id, section count, comment count and title from the intent, builds both
 * tab indicators, and installs a page-change listener and a tab-change listener that link the two
 * widgets. selectTab restyles the indicators and then asks the pager adapter to refresh its
 * current fragment. Between onStart and onStop the activity stays bound to the playback service
 * and listens for play-state, playback-complete and favorite-update broadcasts. The favorite icon
 * starts from LocalDatabase and is redrawn through updateFavoriteIcon.
 */
package dalsanex.tingshu.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import dalsanex.tingshu.mediaplay.MediaPlaybackHelper;
import dalsanex.tingshu.mediaplay.MediaPlaybackService;
import dalsanex.tingshu.ui.home.BookDetailFragment;
import dalsanex.tingshu.ui.category.tab.TabViewFactory;
import dalsanex.tingshu.utils.LocalDatabase;
import dalsanex.tingshutov.R;

public class ViewPagerBookDetailTabActivity extends FragmentActivity {
    private TextView titleView;
    /**
     * Taken from the "bookid" extra; -1 when the extra is missing.
     */
    int bookId;
    private TabHost tabHost;
    private TabWidget tabWidget;
    private ImageView shareButton;
    private ImageView favoriteButton;

    private ImageView backButton;
    private Button chapterListButton;

    ViewPager viewPager;
    int tabIndex;
    private BookDetailPagerAdapter pagerAdapter;
    /**
     * Raw SparseArray with no element type, so reading values back needs a cast.
     */
    SparseArray fragments = new SparseArray();

    View detailTabView;
    View commentTabView;

    private int commentCount;

    String[] tabTitles = null;
    String title;
    int sectionCount;
    BookDetailFragment detailHolder = null;

    LinearLayout playingLayout;

    /**
     * Seeded from LocalDatabase in onCreate and drawn by updateFavoriteIcon.
     */
    boolean favorited = false;

    /**
     * Both start null; nothing in this class assigns them.
     */
    MediaPlaybackService playbackService = null;
    Intent playbackIntent = null;

    /**
     * Built with a reference to this activity when the instance is constructed; it is registered
     * only between onStart and onStop.
     */
    private BroadcastReceiver playStateReceiver = new FavoriteUpdateReceiver(this);

    private ServiceConnection playbackConnection = new BookDetailServiceConnection(this);

    private View.OnClickListener shareClickListener = new ShareClickListener(this);

    private View.OnClickListener favoriteClickListener = new FavoriteClickListener(this);

    private View.OnClickListener chapterListClickListener = new PlayListClickListener(this);
    
    /**
     * Walks every indicator in the TabWidget: the chosen index gets the hover colour, a visible
     * mark and becomes the TabHost's current tab, while all others get the normal colour and a
     * hidden mark.
     */
    public final void selectTab(int tabIndex)
    {
        for (int index = 0; index < tabWidget.getChildCount(); index++)
        {
            View tabView = tabWidget.getChildAt(Integer.valueOf(index));
            TextView titleView = (TextView) tabView.findViewById(R.id.tab_text);
            ImageView markView = (ImageView) tabView.findViewById(R.id.tab_img);
            if (index == tabIndex)
            {
                titleView.setTextColor(getResources().getColor(R.color.tabwidget_text_hovor_color));
                markView.setVisibility(View.VISIBLE);
                tabHost.setCurrentTab(index);
            }
            else
            {
                titleView.setTextColor(getResources().getColor(R.color.tabwidget_text_color));
                markView.setVisibility(View.GONE);
            }
        }
        // The null check lets selectTab run even when no pager adapter has been assigned yet.
        if (this.pagerAdapter != null)
        {
            this.pagerAdapter.refreshCurrentFragment();
        }
    }
    
    /**
     * Shows widget_liked when the book is a favorite and widget_like when it is not.
     */
    public final void updateFavoriteIcon(boolean favorited)
    {
        if (favorited)
            this.favoriteButton.setImageResource(R.drawable.widget_liked);
        else
            this.favoriteButton.setImageResource(R.drawable.widget_like);
    }

    public void onBackPressed()
    {
        super.onBackPressed();
        // After the normal back handling, Home is started when its static running flag is false,
        // so leaving this screen does not leave the user without the main screen.
        if (!Home.running)
        {
            Intent intent = new Intent(this, Home.class);
            startActivity(intent);
        }
    }
    
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.viewpagerbook_detail_tab);

        // Tab 0 is the detail page and tab 1 is the comments page, matching the order in which the
        // tabs are added below.
        this.tabTitles = new String[] { getString(R.string.book_detail), getString(R.string.book_comments) };

        this.viewPager = (ViewPager) findViewById(R.id.viewpager);

        bookId = getIntent().getIntExtra("bookid", -1);
        // sectionCount and commentCount both default to 0 when the extra is missing.
        sectionCount = getIntent().getIntExtra("sections", 0);
        commentCount = getIntent().getIntExtra("commentcount", 0);

        titleView = (TextView) findViewById(R.id.book_detil_title);
        title = getIntent().getStringExtra("title");
        titleView.setText(title);

        tabHost = ((TabHost) findViewById(android.R.id.tabhost));
        tabWidget = (TabWidget) findViewById(android.R.id.tabs);

        detailTabView = LayoutInflater.from(this).inflate(R.layout.book_comment_tab_widget, null);
        TextView textView = (TextView) detailTabView.findViewById(R.id.tab_text);
        textView.setText(R.string.book_detail);

        commentTabView = LayoutInflater.from(this).inflate(R.layout.book_comment_tab_widget, null);
        textView = (TextView) commentTabView.findViewById(R.id.tab_text);
        textView.setText(R.string.book_comments);
        // The comment-count badge appears only when the count is non-zero; with 0 it keeps its
        // layout visibility.
        if (commentCount != 0)
        {
            ((TextView) commentTabView.findViewById(R.id.comments_count)).setText(String.valueOf(commentCount));
            ((TextView) commentTabView.findViewById(R.id.comments_count)).setVisibility(View.VISIBLE);
        }

        playingLayout = ((LinearLayout) findViewById(R.id.btn_playing));

        this.backButton = ((ImageView) findViewById(R.id.iv_title_back));
        this.backButton.setOnClickListener(new HomeNavigationClickListener(this));

        this.shareButton = ((ImageView) findViewById(R.id.tv_book_share));
        this.shareButton.setOnClickListener(this.shareClickListener);

        this.favoriteButton = ((ImageView) findViewById(R.id.tv_book_favorites));
        this.favoriteButton.setOnClickListener(this.favoriteClickListener);

        // The stored favorite state is read once here; later changes reach the icon only through
        // updateFavoriteIcon.
        this.favorited = LocalDatabase.getInstance().isFavoriteUpdated(bookId);
        updateFavoriteIcon(this.favorited);

        chapterListButton = (Button) findViewById(R.id.book_chapter_list);
        chapterListButton.setOnClickListener(chapterListClickListener);

        pagerAdapter = new BookDetailPagerAdapter(this, getSupportFragmentManager());
        // A limit of 1 means that, with two pages, the page beside the current one is kept as
        // well, so both stay created.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);

        // setup() is needed before addTab when the TabHost comes from findViewById rather than a
        // TabActivity.
        this.tabHost.setup();

        TabHost.TabSpec spec = this.tabHost.newTabSpec("home");
        spec.setIndicator(detailTabView);
        // TabViewFactory fills the tab content area, while the visible pages are supplied by
        // BookDetailPagerAdapter.
        spec.setContent(new TabViewFactory(getBaseContext()));
        tabHost.addTab(spec);
        
        spec = this.tabHost.newTabSpec("wall");
        spec.setIndicator(commentTabView);
        spec.setContent(new TabViewFactory(getBaseContext()));
        tabHost.addTab(spec);

        // Set after both tabs are added, so adding them does not fire the tab-change listener.
        this.viewPager.setOnPageChangeListener(new BookDetailPageChangeListener(this));
        this.tabHost.setOnTabChangedListener(new BookDetailTabChangeListener(this));

        // Styles the indicators for the first tab, matching setCurrentItem(0) on the pager.
        selectTab(0);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        com.umeng.a.a.a(this);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        com.umeng.a.a.b(this);
    }
    
    protected void onSaveInstanceState(Bundle outState)
    {
        // From API 11 on nothing is passed to the superclass, so the FragmentManager keeps no
        // fragment state to restore if the activity is recreated.
        if (Build.VERSION.SDK_INT < 11)
            super.onSaveInstanceState(outState);
    }
    
    protected void onStart()
    {
        super.onStart();
        // The playing indicator is hidden at every start, before the service is bound.
        playingLayout.setVisibility(View.INVISIBLE);
        MediaPlaybackHelper.bindService(this, playbackConnection);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("dalsanex.tingshu.playstatechanged");
        intentFilter.addAction("dalsanex.tingshu.playbackcomplete");
        intentFilter.addAction("FAVORITES_STATE_UPDATE_IN_NOTIFICATION");
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out; the filter is copied into a
        // new IntentFilter before registration.
        registerReceiver(playStateReceiver, new IntentFilter(intentFilter), Context.RECEIVER_NOT_EXPORTED);
    }
    
    protected void onStop()
    {
        // Must mirror onStart: unregisterReceiver throws if the receiver was not registered, and
        // the unbind uses the same activity context that bound the service.
        unregisterReceiver(playStateReceiver);
        MediaPlaybackHelper.unbindService(this);
        super.onStop();
    }
}
