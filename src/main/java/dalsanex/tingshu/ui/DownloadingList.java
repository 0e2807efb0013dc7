/*
 * Shows the app's download tasks as a list and lets the user pause, resume or cancel one task or
 * all of them at once. On creation it starts and binds DownloadService, registers itself as a
 * listener on the shared DownloadManager, and listens for a remove-task broadcast. onDestroy
 * removes the listener and the receiver, and unbinds only when serviceBound is set. State changes
 * and onResume start background threads that can rebuild the rows through loadTasks. A delete-all
 * sets deleting, so state events are ignored until resetDeleting clears it.
 */
package dalsanex.tingshu.ui;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import dalsanex.tingshu.download.DownloadBinder;
import dalsanex.tingshu.download.DownloadListener;
import dalsanex.tingshu.download.DownloadManager;
import dalsanex.tingshu.download.DownloadService;
import dalsanex.tingshu.model.DownloadItem;
import dalsanex.tingshu.utils.Logger;
import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshu.view.MyProgressDialog;
import dalsanex.tingshutov.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 下载列表
 * 
 */
public class DownloadingList extends ListActivity implements DownloadListener 
{
	/**
	 * Extra key under which onCreate passes the value "downloading" to DownloadService in the
	 * start intent.
	 */
	public static String EXTRA_STATE = "completed";
	/**
	 * The only action the broadcast receiver is registered for in onCreate.
	 */
	public static String ACTION_REMOVE_TASK = "action.remove_task";
	public static DownloadBinder downloadService = null;
	private static final Logger downloadLock = new Logger();
	
	private String sourceId;
	private String sourceName;
	private String sourceType;
	private ListView listView;
	/**
	 * Rows shown by the list, one HashMap per task keyed by DownloadService constants; loadTasks
	 * replaces the whole list rather than editing it.
	 */
	List taskList = new ArrayList();
	boolean serviceBound = false;
	DownloadManager downloadManager = null;
	/**
	 * While true, onDownloadStateChanged returns at once, so refresh threads cannot reload rows in
	 * the middle of a delete-all.
	 */
	boolean deleting = false;
	Handler handler = new DownloadErrorHandler(this);
	
	LinearLayout menuLayout;
	private TextView startAllButton;
	private TextView pauseAllButton;
	private TextView deleteAllButton;
	MyProgressDialog progressDialog;
	private View.OnClickListener clickListener = new BatchOperationClickListener(this);
	TextView emptyView;

	/**
	 * Reuses a dialog that is already showing, so two batch actions in quick succession share one
	 * dialog instead of stacking two.
	 */
	private void showProgressDialog(int message) 
	{
		if (progressDialog == null || !progressDialog.isShowing()) 
		{
			progressDialog = MyProgressDialog.show(this, null, this.getString(message), true, false, null);
			progressDialog.show();
		}
	}
	
	/** Shows the pause/resume/cancel menu for the task at the given list position. */
	static void showTaskMenu(DownloadingList list, int position) 
	{
		// Guards against a stale position, for example a tap on row 5 after a reload left only 3
		// rows; nothing is shown then.
		if (list.taskList != null && position < list.taskList.size()) 
		{
			Dialog dialog = new Dialog(list, R.style.PupDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.list_dialog);
			ListView menuView = (ListView) dialog.findViewById(android.R.id.list);
			menuView.setDivider(list.getResources().getDrawable(R.drawable.listview_divider));
			// The row's task id must be a Long, as loadTasks stores it from getMusicId; the live
			// task is then looked up again, so a task the manager no longer holds shows no menu.
			long taskId = (Long) ((HashMap) list.taskList.get(position)).get(DownloadService.KEY_TASK_ID);
			DownloadItem task = list.downloadManager.getItem(taskId);
			if (task != null) 
			{
				int state = task.getType();
				menuView.setOnItemClickListener(new DownloadItemMenuListener(list, state, taskId, dialog));
				String[] items;
				// the offered actions depend on the task's current state
				switch (state) {
				// State 1 offers pause, cancel and back, state 4 offers go, cancel and back, and
				// any other state offers all four.
				case 1:
					items = new String[]{list.getString(R.string.download_pause),
							list.getString(R.string.download_cancel), list.getString(R.string.download_back)};
					break;
				case 4:
					items = new String[]{list.getString(R.string.download_go),
							list.getString(R.string.download_cancel), list.getString(R.string.download_back)};
					break;
				default:
					items = new String[]{list.getString(R.string.download_pause), list.getString(R.string.download_go),
							list.getString(R.string.download_cancel), list.getString(R.string.download_back)};
					break;
				}
				menuView.setAdapter(new ArrayAdapter(list, R.layout.list_dialog_item, items));
				dialog.show();
			}
		}
	}
	
	final void pauseAllDownloads() 
	{	
		showProgressDialog(R.string.dialog_title_pause_download_all);
		// The dialog stays up until some code calls dismissProgressDialog.
		new ClearDownloadsThread(this).start();
	}
	
	final void startAllDownloads() 
	{	
		// Checks run in order: with no network at all, only the network toast shows; with the
		// Tingshu preference pref_only_download_with_wifi true (false when unset) and no Wi-Fi,
		// only the Wi-Fi toast shows and nothing starts.
		if (!NetworkUtils.isNetworkAvailable(this)) 
		{
			Toast.makeText(this, R.string.toast_cannot_download_without_internet, Toast.LENGTH_SHORT).show();
		}
		else if (this.getSharedPreferences("Tingshu", MODE_PRIVATE).getBoolean("pref_only_download_with_wifi", false) && !NetworkUtils.isWifiConnected(this)) 
		{
			Toast.makeText(this, R.string.toast_cannot_download_without_wifi, Toast.LENGTH_SHORT).show();
		} 
		else
		{
			showProgressDialog(R.string.dialog_title_start_download_all);
			new ResumeAllThread(this).start();
		}
	}
	
	final void deleteAllDownloads() 
	{
		showProgressDialog(R.string.dialog_title_delete_download_all);
		// Set before the thread starts and the views are hidden, so that state events raised by
		// the deletes trigger no reloads.
		deleting = true;
		this.getListView().setVisibility(View.GONE);
		menuLayout.setVisibility(View.GONE);
		new DeleteAllThread(this).start();
	}
	
	/** Rebuilds the list rows from the download manager's current tasks. */
	static void loadTasks(final DownloadingList list) 
	{
		final ArrayList items = new ArrayList();
		ArrayList tasks = list.downloadManager.getTasks();
		int size = tasks.size();
		// Each task becomes one map holding six getter values, so 3 tasks give 3 rows in the same
		// order as getTasks.
		for (int i = 0; i < size; i++) 
		{
			HashMap map = new HashMap();
			DownloadItem task = (DownloadItem) tasks.get(i);
			map.put(DownloadService.KEY_TASK_ID, task.getMusicId());
			map.put(DownloadService.KEY_SOURCE_ID, task.getAddedTime());
			map.put(DownloadService.KEY_STATE, task.getType());
			map.put(DownloadService.KEY_FILE_NAME, task.getArtist());
			map.put(DownloadService.KEY_FILE_SIZE, task.getBitrate());
			map.put(DownloadService.KEY_DOWNLOADED_SIZE, task.getSize());
			items.add(map);
		}
		// The list is swapped as a whole, not mutated in place. Anyone holding the old reference
		// keeps the old rows. The swap runs on the UI thread, ahead of the redraw each caller posts,
		// so the adapter's rows never change between two redraws.
		list.runOnUiThread(new Runnable() {
			public void run() {
				list.taskList = items;
			}
		});
	}
	
	static void dismissProgressDialog(DownloadingList list) 
	{
		// Does nothing when no dialog was created or it is already hidden.
		try {
			if (list.progressDialog != null && list.progressDialog.isShowing()) {
				list.progressDialog.dismiss();
			}
		} catch (Exception e) {
			// the dialog's window may already be gone
		}
	}
	
	static void resetDeleting(DownloadingList list) 
	{
		list.deleting = false;
	}
	
	private ServiceConnection serviceConnection = new DownloadingServiceConnection(this);
	private BroadcastReceiver receiver = null;
	
	/**
	 * Static, so it is shared by every instance of this activity; each onCreate replaces it.
	 */
	static DownloadListAdapter adapter;
	
	AdapterView.OnItemClickListener itemClickListener = new DownloadingItemClickListener(this); 

	@Override
	public final void onDownloadStateChanged(int reason, DownloadItem task) {
		boolean needReload = false;

		// Events that arrive during a delete-all are dropped, not queued.
		if (deleting) {
			return;
		}
		
		// Reasons 1 to 5 each trigger a reload; any other reason is ignored.
		switch (reason) {
		
		case 1:
			needReload = true;
			break;
			
		case 2:
			needReload = true;
			break;
			
		case 3:
			needReload = true;
			break;
			
		case 4:
			needReload = true;
			break;
			
		case 5: 
			needReload = true;
			break;
		}
		
		if (needReload) {
			// Each qualifying event starts its own thread, so a burst of events can run several
			// reloads.
			new RefreshThread(this).start();
		}
	}
	
	@Override
	public void onBackPressed() 
	{
		// When Home is not running, it is started with CLEAR_TOP first, so leaving this screen
		// lands on Home rather than exiting the app.
		if (NetworkUtils.isHomeRunning(this))
		{
			super.onBackPressed();
		}
		else
		{
			final Intent intent = new Intent(this, Home.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			super.onBackPressed();
		}
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.download_list);
        NetworkUtils.init(getApplicationContext());
        
		// The empty view shows the wait text until rows are loaded.
		emptyView = (TextView)this.findViewById(android.R.id.empty);
        emptyView.setText(R.string.please_wait);
        
        menuLayout = (LinearLayout) findViewById(R.id.downloading_menu_layout);
		startAllButton = (TextView) this.findViewById(R.id.start_all_download);
		startAllButton.setOnClickListener(clickListener);
		pauseAllButton = (TextView) this.findViewById(R.id.pause_all_download);
		pauseAllButton.setOnClickListener(clickListener);
		deleteAllButton = (TextView) this.findViewById(R.id.delete_all_download);
		deleteAllButton.setOnClickListener(clickListener);
		((ImageView) findViewById(R.id.iv_title_back)).setOnClickListener(new DownloadingBackClickListener(this)); 
		
        // All three source values stay null when the intent has no extras, and they are forwarded
        // to the service like that.
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            this.sourceId = extras.getString(DownloadService.KEY_SOURCE_ID);
            this.sourceName = extras.getString(DownloadService.KEY_SOURCE_NAME);
            this.sourceType = extras.getString(DownloadService.KEY_SOURCE_TYPE);
        }
        
        
		Intent intent = new Intent(this, DownloadService.class);
		intent.putExtra(EXTRA_STATE, "downloading");
		intent.putExtra(DownloadService.KEY_SOURCE_ID, sourceId);
		intent.putExtra(DownloadService.KEY_SOURCE_NAME, sourceName);
		intent.putExtra(DownloadService.KEY_SOURCE_TYPE, sourceType);
		
        // The bind uses a plain intent without extras, while startService below carries the state
        // and source extras.
        this.bindService(new Intent(this, DownloadService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        this.startService(intent);

        downloadManager = DownloadManager.getInstance();
        // The manager is a shared singleton; onDestroy must remove this listener, otherwise
        // callbacks keep reaching a destroyed activity.
        downloadManager.addListener(this);
        
    	if (receiver == null) {
			receiver = new DownloadStatusReceiver(this);
		}
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_REMOVE_TASK);
		// Not exported, so the remove-task action is delivered only from inside the app or by the
		// system.
		this.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);

 		listView = getListView();
		// Built on the current taskList, which is still empty at this point; the rows come from
		// later reloads.
		adapter = new DownloadListAdapter(this, this, taskList, new String[0], new int[]{});
        setListAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    
    @Override
	public void onDestroy() {
    	this.downloadManager.removeListener(this);
    	// Unbinds only when serviceBound is true, since unbinding a connection that was never
    	// bound throws.
    	if (this.serviceBound) {
    		this.unbindService(serviceConnection);
    	}
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroy();
	}
    
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// Item ids 0, 1 and 2 map to start all, pause all and delete all; any other id only
    	// reaches the superclass.
    	switch (item.getItemId()) {
		case 0:			
			this.startAllDownloads();
			break;
			
		case 1:			
			this.pauseAllDownloads();
			break;
			
		case 2:			
			this.deleteAllDownloads();
			break;
		}
    	return super.onOptionsItemSelected(item);
    }
    
 	@Override
 	protected void onPause() {
 		super.onPause();
 		com.umeng.analytics.MobclickAgent.onPause(this);
 	}
 	
 	@Override
 	protected void onResume() {
 		// The reload thread starts even before super.onResume, so returning to the screen always
 		// refreshes the rows.
 		new DownloadingReloadThread(this).start();
 		super.onResume();
 		com.umeng.analytics.MobclickAgent.onResume(this);
 	}


	

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

}
