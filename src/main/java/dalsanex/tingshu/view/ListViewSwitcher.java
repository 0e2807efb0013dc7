/*
 * Shows a paged list in a two-child view switcher and turns pages forward or back on a horizontal
 * fling. A page change moves the index, shows the progress view and hides the list on the incoming
 * child, animates the switch, then asks the screen-change listener to reload. The listener is then
 * expected to call updateListView, which binds the adapter and click listener, reveals the list
 * and lets flings page again. The listener must be set before setCurrentScreen, setData or any
 * page change, since each calls it without a null check.
 */
package dalsanex.tingshu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.ViewSwitcher;

import dalsanex.tingshu.utils.Logger;
import dalsanex.tingshutov.R;

public class ListViewSwitcher extends ViewSwitcher implements
        GestureDetector.OnGestureListener, View.OnTouchListener {

    /**
     * Minimum horizontal gap, in pixels between the down and up events, for a fling to turn the
     * page.
     */
    public final static int FLING_MIN_DISTANCE = 100;

    // 移动最小速度
    public final static int FLING_MIN_VELOCITY = 200;

    private Context mContext;

    // 定义手势检测器实例
    GestureDetector mGestureDetector;

    // 总页数
    private int mPageCount;

    // 当前页面
    private int mCurrentScreen;

    private OnScreenChangeListener mScreenChangeListener;

    // 数据适配器
    private SimpleAdapter adapter;

    // 列表item点击监听器
    private AdapterView.OnItemClickListener mItemClickListener;

    /**
     * Starts true, so flings are swallowed without paging until the first updateListView call;
     * each page change sets it again, blocking another turn while the new page loads.
     */
    private boolean isScrolling = true;

    private LinearLayout progressview;
    ListView listView;
    private static Logger logger = new Logger();

    /**
     * The factory lets the switcher build its two children at once; the switcher listens to its
     * own touches so they reach the gesture detector.
     */
    public ListViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        // set a ViewFactory to be responsible for creating Views when needed
        this.setFactory(new ListViewFactory(context));
        mContext = context;
        // detect flings, taps, and other gestures on the touch screen
        mGestureDetector = new GestureDetector(this);
        this.setOnTouchListener(this);

    }


    private void setViewData(int currentPage) {
        mScreenChangeListener.updataAdapter(); 

    }

    public int getCurrentScreen() {
        return mCurrentScreen;
    }
    public ListView getListView() {
        return listView;
    }

    public boolean onDown(MotionEvent arg0) {
        return false;
    }

    /**
     * 翻页，快速拖动屏幕
     */
    public boolean onFling(MotionEvent e1, final MotionEvent e2,
            float velocityX, float velocityY) {

        // Returns true, consuming the fling, both while a load is pending and when a page turns; a
        // drag of 100 px or less, or a speed of 200 px/s or less, returns false.
        boolean flag = false;
        if (isScrolling) {
            flag = true;
        } else if ((e1 != null) && (e2 != null)) {

            if ((Math.abs(e1.getX() - e2.getX()) > FLING_MIN_DISTANCE)
                    && (Math.abs(velocityX) > FLING_MIN_VELOCITY)) {

                // Points listView at the outgoing page's list; the show methods then repoint it at
                // the incoming one.
                listView = (ListView) this.getCurrentView().findViewById(
                android.R.id.list);
                
                // A leftward swipe goes forward: moving from x=400 to x=250 is 150 px left, so the
                // next page shows.
                if ((e1.getX() - e2.getX()) > 0) {
                    Logger.logWithTag(Log.DEBUG, null, "showNextScreen();");
                    showNextScreen();
                } else {
                    Logger.logWithTag(Log.DEBUG, null, "showPreviousScreen();");
                    showPreviousScreen();
                }
                flag = true;
            }
            
        }

        return flag;
    }

    public void onLongPress(MotionEvent arg0) {


    }

    public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {

        return false;
    }

    public void onShowPress(MotionEvent arg0) {

    }

    public boolean onSingleTapUp(MotionEvent arg0) {
        return false;
    }

    /**
     * The gesture detector sees each event first; anything it does not consume falls through to
     * the switcher's ordinary touch handling.
     */
    public boolean onTouch(View v, MotionEvent event) {
        if (mGestureDetector.onTouchEvent(event)) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public void setAdapter(SimpleAdapter mListAdapter) {
        this.adapter = mListAdapter;
    }

    /**
     * Jumps straight to the index with no animation and reloads the visible child in place.
     */
    public void setCurrentScreen(int mCurrentScreen) {
        this.mCurrentScreen = mCurrentScreen;
        setData(mCurrentScreen);
    }

    public void setData(int currentPage) {

        // Shows the progress view and hides the list on the visible child until updateListView
        // reveals it; both cached fields now refer to this child.
        progressview = (LinearLayout) this.getCurrentView().findViewById(
                R.id.progress_view);
        progressview.setVisibility(View.VISIBLE);
        mScreenChangeListener.updataAdapter();
        listView = (ListView) this.getCurrentView().findViewById(
                android.R.id.list);
        listView.setVisibility(View.INVISIBLE);
        listView.setVerticalScrollBarEnabled(false);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;

    }

    public void setOnScreenChangeListener(
            OnScreenChangeListener mScreenChangeListener) {
        this.mScreenChangeListener = mScreenChangeListener;
    }

    public void setPageCount(int mPageCount) {
        this.mPageCount = mPageCount;
    }

    /**
     * Acts on the progress view cached by the latest setData or page change; GONE rather than
     * INVISIBLE also frees its space.
     */
    public void setProgressViewVisibility(boolean flag) {
        if (flag) {
            progressview.setVisibility(View.VISIBLE);
        } else {
            progressview.setVisibility(View.GONE);
        }
    }

    /**
     * 跳到下一页
     */
    public void showNextScreen() {
        // The index runs from 0 to mPageCount-1; with 5 pages, index 4 is last and the call does
        // nothing.
        if (mCurrentScreen < mPageCount - 1) {
            mCurrentScreen++;
            this.setInAnimation(mContext, R.anim.slide_in_right);
            this.setOutAnimation(mContext, R.anim.slide_out_left);
            isScrolling = true;
            // The hidden child is prepared before showNext, so it slides in with the progress view
            // up and the list hidden, and the cached fields follow it.
            progressview = (LinearLayout) this.getNextView().findViewById(
                    R.id.progress_view);
            progressview.setVisibility(View.VISIBLE);
            listView = (ListView) this.getNextView().findViewById(
                    android.R.id.list);
            listView.setVisibility(View.INVISIBLE);
            listView.setVerticalScrollBarEnabled(false);
            this.showNext();
            setViewData(mCurrentScreen);
        }
    }

    /**
     * 跳到上一页
     */
    public void showPreviousScreen() {
        // Stops at page 0. With two children the view after the current one is also the one before
        // it, so getNextView gives the incoming page here too.
        if (mCurrentScreen > 0) {
            mCurrentScreen--;
            this.setInAnimation(mContext, R.anim.slide_in_left);
            this.setOutAnimation(mContext, R.anim.slide_out_right);
            isScrolling = true;
            progressview = (LinearLayout) this.getNextView().findViewById(
                    R.id.progress_view);
            progressview.setVisibility(View.VISIBLE);
            listView = (ListView) this.getNextView().findViewById(
                    android.R.id.list);
            listView.setVisibility(View.INVISIBLE);
            listView.setVerticalScrollBarEnabled(false);
            this.showPrevious();
            setViewData(mCurrentScreen);
        }
    }

    /**
     * Relies on listView and progressview set by setData or a page change. Attaching this touch
     * listener to the list lets flings over it turn pages; clearing isScrolling last allows paging
     * only once the page is visible.
     */
    public void updateListView() {


        listView.setVerticalScrollBarEnabled(false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(mItemClickListener);
        listView.setOnTouchListener(this);
        listView.invalidateViews();
        mScreenChangeListener.AfterOnScreenChange();
        progressview.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        isScrolling = false;
    }

}
