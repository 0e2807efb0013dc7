package dalsanex.tingshu.ui;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import dalsanex.tingshu.download.DownloadBinder;
import dalsanex.tingshu.download.DownloadService;
import dalsanex.tingshu.utils.LocalDatabase;
import dalsanex.tingshu.utils.Logger;
import dalsanex.tingshutov.R;

import java.util.ArrayList;

/**
 * Lists entries loaded by AdLoadThread, using an AdIconAdapter over items. DownloadService is
 * bound from onCreate until onDestroy.
 */
public class ReComment extends ListActivity {
	ArrayList items = new ArrayList();
	ArrayList downloads = new ArrayList();
	LocalDatabase configManager;
	AdIconAdapter adapter;
	LinearLayout progressView;
	private ListView listView;
	
	private static Logger logger = new Logger();

	Handler handler = new ReCommentHandler(this);

	AdapterView.OnItemClickListener itemClickListener = new AdItemClickListener(
			this);

	/**
	 * Static, so the reference is shared by all instances and outlives this one.
	 */
	public static DownloadBinder downloadService = null;
	boolean bound = false;

	private ServiceConnection serviceConnection = new DownloadServiceConnection(
			this);

	static void noOp(ReComment comment) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more_recomment);

		progressView = (LinearLayout) findViewById(R.id.progress_view);

		final ImageView backButton = (ImageView) findViewById(R.id.iv_title_back);
		backButton.setOnClickListener(new BackClickListener(this));

		listView = getListView();
		listView.setOnItemClickListener(itemClickListener);
		adapter = new AdIconAdapter(this, this, items, new String[0],
				new int[0]);

		// BIND_AUTO_CREATE creates the service if it is not already running.
		bindService(new Intent(this, DownloadService.class), serviceConnection,
				Context.BIND_AUTO_CREATE);

		configManager = LocalDatabase.getInstance();

		Thread thread = new AdLoadThread(this);
		thread.start();
	}

	@Override
	public void onDestroy() {
		// Unbinding a connection that is not bound throws IllegalArgumentException, so this runs
		// only while bound is set.
		if (bound) {
			unbindService(serviceConnection);
		}

		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
