package dalsanex.tingshu;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Gallery;
import android.widget.TabHost;

import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host settings. Tabs whose content is an activity: Robolectric's own shadows of TabActivity,
 * TabHost and TabSpec keep a detached tab list and start no tab activities; these empty shadows
 * replace them, so the framework's real classes run. The framework starts a tab's activity
 * through ActivityThread, which the host does not have: the LocalActivityManager shadow starts it
 * through Robolectric instead and hands its window to the TabHost, as a device does. Galleries: a
 * key press turns one by a fling that re-posts itself and never ends on the host's paused clock, so
 * here the press moves to the next item without the fling.
 */
public final class HostShadows {

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivity {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(LocalActivityManager.class)
	public static class HostLocalActivityManager {
		private final Map<String, ActivityController<? extends Activity>> started = new LinkedHashMap<>();
		private String currentId;
		private boolean resumed;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws Exception {
			ActivityController<? extends Activity> controller = started.get(id);
			if (currentId != null && !currentId.equals(id) && resumed) {
				started.get(currentId).pause();
			}
			if (controller == null) {
				Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				controller = Robolectric.buildActivity(cls, intent).create().start().postCreate(null);
				started.put(id, controller);
			}
			currentId = id;
			if (resumed) {
				controller.resume();
			}
			return controller.get().getWindow();
		}

		@Implementation
		protected Activity getActivity(String id) {
			ActivityController<? extends Activity> controller = started.get(id);
			return controller == null ? null : controller.get();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return getActivity(currentId);
		}

		@Implementation
		protected String getCurrentId() {
			return currentId;
		}

		@Implementation
		protected void dispatchCreate(Bundle state) {
		}

		@Implementation
		protected Bundle saveInstanceState() {
			return null;
		}

		@Implementation
		protected void dispatchResume() {
			resumed = true;
			if (currentId != null) {
				started.get(currentId).resume();
			}
		}

		@Implementation
		protected void dispatchPause(boolean finishing) {
			if (resumed && currentId != null) {
				started.get(currentId).pause();
			}
			resumed = false;
		}

		@Implementation
		protected void dispatchStop() {
			for (ActivityController<? extends Activity> controller : started.values()) {
				controller.stop();
			}
		}

		@Implementation
		protected void dispatchDestroy(boolean finishing) {
			for (ActivityController<? extends Activity> controller : started.values()) {
				controller.destroy();
			}
			started.clear();
		}
	}

	@Implements(Gallery.class)
	public static class StillGallery extends ShadowAbsSpinner {
		@RealObject
		private Gallery real;

		@Implementation
		protected boolean onKeyDown(int keyCode, KeyEvent event) {
			real.setSelection(Math.min(real.getSelectedItemPosition() + 1, real.getCount() - 1), false);
			return true;
		}
	}
}
