/*
 * Online home screen with four tabs (category, recommend, ranking, topic) in a pager driven by
 * HomeOnLinePagerAdapter and a TabPageIndicator. The pager is kept in a static field returned by
 * getPager, and tabFragments holds one slot per tab. While the activity is started, it binds to
 * the playback service and listens for play-state, completion and notification broadcasts. onStop
 * undoes both, so the two must stay paired. showNotification decides whether to start
 * HomeOnLineNotifyThread for the notification bar.
 */
package dalsanex.tingshu.ui;

import android.content.Context;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dalsanex.tingshu.mediaplay.MediaPlaybackHelper;
import dalsanex.tingshu.mediaplay.MediaPlaybackService;
import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerHomeOnLine extends FragmentActivity {
	private static ViewPager pager;
	private ImageView searchButton;
	private FragmentPagerAdapter pagerAdapter;
	String[] titles = null;
	// 分类、推荐、排行、专题tab
	static List tabFragments = new ArrayList<>();
	LinearLayout playingButton;
	MediaPlaybackService playbackService = null;
	Intent intent = null;
	Handler handler = new HomeOnLineHandler(this);
	LinearLayout notificationBar;
	TextView notificationText;
	ImageView deleteNotificationButton;

	static {
		// The four slots match the four titles, and each starts as null.
		tabFragments.add(null);
		tabFragments.add(null);
		tabFragments.add(null);
		tabFragments.add(null);
	}

	private ServiceConnection serviceConnection = new HomeOnLineServiceConnection(this);
	private BroadcastReceiver receiver = new HomeOnLineReceiver(this);

	public static ViewPager getPager() {

		return pager;
	}

	static void showNotification(ViewPagerHomeOnLine line) {
		// The bar is hidden first, so without a network it stays hidden.
		line.notificationBar.setVisibility(View.GONE);
		if (NetworkUtils.isNetworkAvailable(line)) {
			SharedPreferences sharedPreferences = line.getSharedPreferences("Tingshu", Context.MODE_PRIVATE);
			// display defaults to true, so with no saved choice the thread starts.
			boolean display = sharedPreferences.getBoolean("display_nofity", true);
			// With display false and no saved cancel time, the default of the current time is
			// always within the day, so the bar stays hidden.
			long cancelTime = sharedPreferences.getLong("cancel_display_nofity", System.currentTimeMillis());
			// 用户关闭通知后一天内不再显示
			if (!display && cancelTime + 86400000L > System.currentTimeMillis()) {
				line.notificationBar.setVisibility(View.GONE);
			} else {
				new HomeOnLineNotifyThread(line, sharedPreferences).start();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.viewpagerhomeonline);

		titles = new String[] { getString(R.string.online_category), getString(R.string.online_recommend), getString(R.string.online_ranking),
				getString(R.string.online_topic) };

		notificationBar = (LinearLayout) findViewById(R.id.system_notification);
		notificationText = (TextView) findViewById(R.id.text_notification);
		deleteNotificationButton = (ImageView) findViewById(R.id.image_delete_notification);

		searchButton = (ImageView) findViewById(R.id.btn_search);
		playingButton = (LinearLayout) findViewById(R.id.btn_playing);

		searchButton.setOnClickListener(new HomeOnLineSearchClickListener(this));

		pagerAdapter = new HomeOnLinePagerAdapter(this, getSupportFragmentManager());
		pager = (ViewPager) findViewById(R.id.vPager);
		// With four pages, a limit of 3 keeps every tab's page alive whichever tab is shown.
		pager.setOffscreenPageLimit(3);
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(0);

		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		indicator.setOnPageChangeListener(new HomeOnLinePageChangeListener(this));

		indicator.setCurrentItem(0);

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {

		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();

		playingButton.setVisibility(View.INVISIBLE);

		MediaPlaybackHelper.bindService(getApplicationContext(), serviceConnection);
		// 注册接收后台service发送的消息
		IntentFilter filter = new IntentFilter();
		filter.addAction("dalsanex.tingshu.playstatechanged");
		filter.addAction("dalsanex.tingshu.playbackcomplete");
		filter.addAction("ACTION_GET_NOTIFICATION");
		// RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out; the filter is copied before
		// it is registered.
		registerReceiver(receiver, new IntentFilter(filter), RECEIVER_NOT_EXPORTED);

	}

	@Override
	protected void onStop() {
		// Unregisters before unbinding, the reverse of onStart's order.
		unregisterReceiver(receiver);
		MediaPlaybackHelper.unbindService(getApplicationContext());
		super.onStop();
	}

}
