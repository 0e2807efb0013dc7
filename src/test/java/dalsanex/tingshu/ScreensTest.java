/*
 * Opens every activity the manifest lists, one after another within a single test. It collects
 * each failure, so one run reports every screen that breaks.
 */
package dalsanex.tingshu;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every activity the manifest declares opens and inflates its layout (resources of every screen). */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void everyDeclaredActivityOpens() throws Exception {
		TestEnv.prepare();
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		ActivityInfo[] activities = pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
				PackageManager.GET_ACTIVITIES).activities;
		List<String> failed = new ArrayList<>();
		for (ActivityInfo info : activities) {
			try {
				// An activity alias names its real class in targetActivity, so that class is the
				// one built.
				String name = info.targetActivity != null ? info.targetActivity : info.name;
				Class<? extends Activity> cls = Class.forName(name).asSubclass(Activity.class);
				// the extras the app sends with a book
				Intent intent = new Intent().putExtra("bookid", 1001).putExtra("title", "江南烟雨").putExtra("sections", 3);
				Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
				// Idling runs posted work and started-service intents, so failures there also
				// count against this activity.
				TestEnv.idle();
				activity.finish();
			} catch (Throwable e) {
				failed.add(info.name + ": " + e);
			}
		}
		assertTrue(failed.toString(), failed.isEmpty());
	}
}
