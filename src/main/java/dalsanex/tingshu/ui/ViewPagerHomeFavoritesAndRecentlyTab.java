/*
 * Two-tab screen for recent and favorite items. It reuses the online home layout with its search
 * and now-playing buttons hidden and its own title. A HomeFavoritesPagerAdapter backs the pager,
 * and a TabPageIndicator is attached to show the tab titles. On each resume, the adapter is asked
 * to refresh its resumed fragments.
 */
package dalsanex.tingshu.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dalsanex.tingshutov.R;

import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPageIndicator;

import java.util.HashMap;
import java.util.Map;

// 收藏与最近
public class ViewPagerHomeFavoritesAndRecentlyTab extends FragmentActivity {
	HomeFavoritesPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private ImageView searchButton;
	private LinearLayout playingButton;
	private TextView titleView;

	String[] titles = null;

	Map cache = new HashMap<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.viewpagerhomeonline);

		titles = new String[] { getString(R.string.recently),
				getString(R.string.favorites) };

		searchButton = (ImageView) findViewById(R.id.btn_search);
		playingButton = (LinearLayout) findViewById(R.id.btn_playing);
		titleView = (TextView) findViewById(R.id.title_online_cat);

		searchButton.setVisibility(View.GONE);
		playingButton.setVisibility(View.GONE);
		titleView.setText(getString(R.string.favorites_and_recently));

		pagerAdapter = new HomeFavoritesPagerAdapter(this,
				getSupportFragmentManager());
		viewPager = (ViewPager) findViewById(R.id.vPager);
		// With two pages, an offscreen limit of 1 keeps both pages alive.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);

		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		// notifyDataSetChanged reads the pager's adapter, so the pager is set first.
		indicator.setViewPager(viewPager);
		indicator.notifyDataSetChanged();

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	public void onPause() {

		super.onPause();
		// Paired with MobclickAgent.onResume in onResume so the analytics library can track the
		// page.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onRestart() {

		super.onRestart();
	}

	@Override
	protected void onResume() {

		super.onResume();
		MobclickAgent.onResume(this);
		if (pagerAdapter != null)
			pagerAdapter.refreshResumedFragments();
	}

	@Override
	protected void onStart() {

		super.onStart();

	}
}
