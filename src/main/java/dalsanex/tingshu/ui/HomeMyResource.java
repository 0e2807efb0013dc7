/*
 * Shows the downloads tab: the list adapter is backed by downloadedItems, and resourceItems holds
 * per-book download counts from LocalDatabase. Every onResume starts HomeMyResourceLoadThread to
 * reload the data. The activity listens to DownloadManager from onCreate until onDestroy.
 */
package dalsanex.tingshu.ui;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import dalsanex.tingshu.download.DownloadListener;
import dalsanex.tingshu.download.DownloadManager;
import dalsanex.tingshu.model.DownloadItem;
import dalsanex.tingshu.utils.LocalDatabase;
import dalsanex.tingshutov.R;

import java.util.ArrayList;
import java.util.Map;

public class HomeMyResource extends HomeSubActivity implements DownloadListener {

    // Controllers.
    HomeMyResourceAdapter resourceAdapter;
    LocalDatabase resourceManager;

    // Data Source.
    ArrayList<Map<String, ?>> downloadedItems = new ArrayList<Map<String, ?>>();
    ArrayList resourceItems = new ArrayList();

    // localLayout
    private LinearLayout localLayout;

    /**
     * clear() empties the old list object, then the field is pointed at the new list from the
     * database, so other holders of the old list see it empty.
     */
    static void reloadResourceItems(HomeMyResource resource) {
        resource.resourceItems.clear();
        resource.resourceItems = resource.resourceManager.getDownloadedBookCounts();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set the content view to ourMyResource
        setContentView(R.layout.home_myresource);
        resourceAdapter = new HomeMyResourceAdapter(this, this,
                downloadedItems, new String[0], new int[0]);
        setListAdapter(resourceAdapter);
        resourceManager = LocalDatabase.getInstance();
        // 加入历史列表项点击事件监听
        this.getListView().setOnItemClickListener(itemClickListener);
        // Registered on every create and removed in onDestroy. onDownloadStateChanged below
        // ignores every event.
        DownloadManager.getInstance().addListener(this);

        localLayout = (LinearLayout) findViewById(R.id.localLinearLayout);
        // Tapping the local layout is handled separately from taps on list items.
        localLayout.setOnClickListener(new HomeMyResourceFileClickListener(this));
    }

    AdapterView.OnItemClickListener itemClickListener = new MyResourceItemClickListener(this);

    @Override
    public final void onDownloadStateChanged(int state, DownloadItem mi) {
    }

    @Override
    protected void onDestroy() {
        DownloadManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.a.a.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        new HomeMyResourceLoadThread(this).start();
        com.umeng.a.a.b(this);
    }
}
