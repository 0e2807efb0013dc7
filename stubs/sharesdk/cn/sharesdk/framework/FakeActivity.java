/*
 * Stand-in for ShareSDK's FakeActivity: a screen written as a plain object that runs inside a host
 * Activity (FakeActivityHost, which the manifest must declare). show() starts the host, which sets
 * the protected field activity and calls onCreate().
 */
package cn.sharesdk.framework;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class FakeActivity {
	/** The host Activity, set before onCreate(). */
	protected Activity activity;

	public void onCreate() {
	}

	public void finish() {
		if (activity != null) {
			activity.finish();
		}
	}

	public void show(Context context, Intent intent) {
		Intent host = intent == null ? new Intent() : new Intent(intent);
		host.setClass(context, FakeActivityHost.class);
		if (!(context instanceof Activity)) {
			host.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		FakeActivityHost.pending = this;
		context.startActivity(host);
	}
}
