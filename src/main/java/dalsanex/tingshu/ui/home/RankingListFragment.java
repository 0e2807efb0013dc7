/*
 * Ranking tab fragment: a header of up to four featured books above a two-per-row list of ranking
 * directories. loadRankings shows the spinner and starts RankingLoadThread, which fills
 * rankingBooks and rankings. That thread then posts RankingLoadUiRunnable, which builds the header
 * and adapter or shows the empty view. startAutoScroll loads only when nothing has loaded yet or
 * the last load failed. Nothing here scrolls on a timer, so stopAutoScroll has no work to do.
 */
package dalsanex.tingshu.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import dalsanex.tingshu.common.AutoScrollable;
import dalsanex.tingshutov.R;

import java.util.ArrayList;

public final class RankingListFragment extends ListFragment implements AutoScrollable {
    private final int pageSize = 5;
    
    Context context;
    
    ListView listView;
    private Button refreshButton;
    LinearLayout progressView;
    LinearLayout emptyView;
    TextView emptyReasonText;
    
    /**
     * RankingLoadThread replaces both lists. rankingBooks feed the header images and
     * RankingBookClickListener, and rankings feed RankingDirAdapter and RankingDirClickListener.
     */
    ArrayList rankingBooks = new ArrayList();
    ArrayList rankings = new ArrayList();

    /**
     * Each key builds a header view id name, such as "rankingTwoImageView", and the array length
     * caps the header at four books.
     */
    final String[] rankingKeys = {"One", "Two", "Three", "Four"};

    /**
     * RankingLoadThread writes 1 and RankingLoadUiRunnable writes 2 or 3.
     */
    int loadState = 0;// 0 未加载, 1 加载中, 2 已加载, 3 加载失败

    public RankingListFragment() {
        super();
    }

    public RankingListFragment(Context _context) {
        super();
        
        context = _context;
    }
    
    @Override
    public final void startAutoScroll() {
        if (loadState == 0 || loadState == 3) {
            loadRankings();
        }
    }

    @Override
    public final void stopAutoScroll() { }

    /**
     * Hides an earlier failure message and shows the spinner before the thread starts.
     * onCreateView must have bound these views first.
     */
    public final void loadRankings(){
        progressView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        
        RankingLoadThread rankingLoadThread = new RankingLoadThread(this);
        rankingLoadThread.start();
    }
    
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(container == null) {
            return null;
        }

        View view = inflater.inflate(R.layout.ranking_list, container, false);
        listView = (ListView) view.findViewById(android.R.id.list);
        progressView = (LinearLayout) view.findViewById(R.id.progress_view);
        emptyView = (LinearLayout) view.findViewById(R.id.layout_empty_view);
        emptyReasonText = (TextView) view.findViewById(R.id.text_empty_reason);
        refreshButton = (Button) view.findViewById(R.id.btn_refresh);
        refreshButton.setOnClickListener(new RankingRetryListener(this));
        
        return view;
    }

    public final void onPause() {
        super.onPause();
    }
    
    public final void onResume() {
        super.onResume();
    }

}
