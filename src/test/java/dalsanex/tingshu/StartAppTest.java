package dalsanex.tingshu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

import com.baidu.android.pushservice.PushManager;

import dalsanex.tingshu.ui.Home;
import dalsanex.tingshu.ui.LOGOActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (job B1), the way Android launches the app: the launcher activity shows the logo and
 * starts push, its splash thread opens Home, and each of Home's four tabs opens its screen. Each
 * screen shown is written to target/screens/. `mvn test -Dtest=StartAppTest` runs just this.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

	@Test
	public void logoThenHomeWithFourTabs() throws Exception {
		TestEnv.prepare();
		LOGOActivity logo = Robolectric.buildActivity(LOGOActivity.class).setup().get();
		TestEnv.idle();
		TestEnv.screenshot(logo, "01-logo");
		assertTrue(PushManager.started);

		final Intent[] next = new Intent[1];
		assertTrue(TestEnv.waitFor(() -> (next[0] = shadowOf(logo).getNextStartedActivity()) != null, 10000));
		assertEquals(Home.class.getName(), next[0].getComponent().getClassName());
		assertTrue(logo.isFinishing());

		Home home = Robolectric.buildActivity(Home.class, next[0]).setup().get();
		TestEnv.idle();
		TabHost tabs = home.getTabHost();
		assertEquals(4, tabs.getTabWidget().getTabCount());
		for (int i = 0; i < 4; i++) {
			tabs.setCurrentTab(i);
			TestEnv.waitFor(() -> false, 1500);
			Activity tab = home.getLocalActivityManager().getActivity("tab" + (i + 1));
			assertNotNull("tab" + (i + 1), tab);
			TestEnv.screenshot(home, "02-home-tab" + (i + 1));
		}
	}
}
