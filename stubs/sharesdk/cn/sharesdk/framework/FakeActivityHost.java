/*
 * Part of the ShareSDK stand-in: the Activity that hosts a FakeActivity started by
 * FakeActivity.show(). Declared in the app's manifest.
 */
package cn.sharesdk.framework;

import android.app.Activity;
import android.os.Bundle;

public class FakeActivityHost extends Activity {
	/** The FakeActivity that the next host created shows. */
	static FakeActivity pending;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FakeActivity fake = pending;
		pending = null;
		if (fake == null) {
			finish();
			return;
		}
		fake.activity = this;
		fake.onCreate();
	}
}
