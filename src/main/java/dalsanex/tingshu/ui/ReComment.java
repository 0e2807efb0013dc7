/*
 * Lists advertised items in a ListActivity. onCreate wires the back button and item clicks, binds
 * to DownloadService and starts AdLoadThread, and loadAdverts builds the rows. Each ad becomes a
 * HashMap of string fields in items, with its icon URL appended to downloads. The static
 * downloadService field and the bound flag hold the state around the service binding, which
 * onDestroy releases.
 */
package dalsanex.tingshu.ui;

import android.util.Log;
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

import dalsanex.tingshu.data.AdvertCache;
import dalsanex.tingshu.data.AdvertItem;
import dalsanex.tingshu.download.DownloadBinder;
import dalsanex.tingshu.download.DownloadService;
import dalsanex.tingshu.utils.LocalDatabase;
import dalsanex.tingshu.utils.Logger;
import dalsanex.tingshutov.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class ReComment extends ListActivity {
	/**
	 * loadAdverts appends to items and downloads together, so position i in one list belongs to
	 * the same ad as position i in the other.
	 */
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

	public static DownloadBinder downloadService = null;
	boolean bound = false;

	private ServiceConnection serviceConnection = new DownloadServiceConnection(
			this);

	/**
	 * Fetches the ad list (from the cache file when it is under an hour old) and fills items with
	 * one row Map per ad, and downloads with its icon URL at the same index.
	 */
	static void loadAdverts(ReComment comment) {
		try {
			ArrayList adverts = AdvertCache.fetchAdverts(comment);
			for (int i = 0; i < adverts.size(); i++) {
				AdvertItem advert = (AdvertItem) adverts.get(i);
				HashMap<String, String> item = new HashMap<String, String>();
				item.put("ad_id", advert.getId());
				item.put("ad_name", advert.getName());
				item.put("ad_des", advert.getText());
				item.put("ad_action", advert.getAction());
				item.put("ad_url", advert.getUrl());
				// Starts empty; the icon URL itself goes into downloads.
				item.put("ad_icon_url", "");
				comment.items.add(item);
				comment.downloads.add(advert.getIcon());
			}
		} catch (IOException e) {
			Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
		}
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
		// Unbinding is skipped unless bound is true, because unbindService throws
		// IllegalArgumentException for a connection that was never registered.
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
