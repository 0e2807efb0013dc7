package dalsanex.tingshu.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import dalsanex.tingshu.TestEnv;
import dalsanex.tingshutov.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZzShotsTest {
	static <T extends Activity> T open(Class<T> c, Intent i) { return Robolectric.buildActivity(c, i).setup().get(); }
	static Intent next(Class<?> c) {
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
			if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) return i;
		return null;
	}
	static void clear(android.view.View v) {
		v.clearAnimation();
		if (v instanceof android.view.ViewGroup) { android.view.ViewGroup g=(android.view.ViewGroup)v; g.setLayoutAnimation(null); for (int i=0;i<g.getChildCount();i++) clear(g.getChildAt(i)); }
	}
	static void shot(Activity a, String n) throws Exception { org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS); clear(a.getWindow().getDecorView()); TestEnv.screenshot(a, n); }
	@Test
	public void shots() throws Exception {
		TestEnv.prepare();
		Home home = open(Home.class, null);
		TestEnv.waitFor(() -> false, 2500);
		TestEnv.screenshot(ShadowDialog.getLatestDialog().getWindow().getDecorView().getWidth() > 0 ? home : home, "s-home");
		ListView cats = ((android.support.v4.app.ListFragment) ViewPagerHomeOnLine.tabFragments.get(0)).getListView();
		cats.getAdapter().getView(0, null, cats).findViewById(R.id.oneTitleTextView).performClick();
		DirActivity dir = open(DirActivity.class, next(DirActivity.class));
		TestEnv.waitFor(() -> false, 1500);
		shot(dir, "s-dir");
		dir.getListView().getAdapter().getView(0, null, dir.getListView()).findViewById(R.id.oneTitleTextView).performClick();
		ViewPagerDirTabActivity tabs = open(ViewPagerDirTabActivity.class, next(ViewPagerDirTabActivity.class));
		TestEnv.waitFor(() -> false, 1500);
		shot(tabs, "s-dirtabs");
		Intent t = new Intent(RuntimeEnvironment.getApplication(), TopicBookListActivity.class);
		t.putExtra("topicId", 101L); t.putExtra("title", "经典必听"); t.putExtra("sort", 0);
		TopicBookListActivity topic = open(TopicBookListActivity.class, t);
		TestEnv.waitFor(() -> false, 1500);
		shot(topic, "s-topic");
		Intent r = new Intent(RuntimeEnvironment.getApplication(), RankingBookListActivity.class);
		r.putExtra("type", 1); r.putExtra("title", "热播榜"); r.putExtra("sort", 0);
		RankingBookListActivity rank = open(RankingBookListActivity.class, r);
		TestEnv.waitFor(() -> false, 1500);
		shot(rank, "s-ranking");
		SearchActivity s = open(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
		TestEnv.waitFor(() -> false, 1500);
		shot(s, "s-search1");
		s.searchEdit.setText("孙田"); s.searchButton.performClick();
		TestEnv.waitFor(() -> false, 1500);
		shot(s, "s-search2");
		s.searchEdit.setText("无此书"); s.searchButton.performClick();
		TestEnv.waitFor(() -> false, 1500);
		shot(s, "s-search3");
	}
}
