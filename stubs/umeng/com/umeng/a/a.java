/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent under its obfuscated name (com.umeng.a.a):
 * page pause/resume, events, error reporting and online config. Analytics is a service that is not
 * rebuilt: events are kept in memory, and online-config values come from the settings file
 * online_config.properties (a classpath resource, the file in this stub's folder).
 */
package com.umeng.a;

import android.content.Context;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public class a {
	/** Every event reported, in order, as "id", "id|label" or "id|duration". */
	public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	private static Properties config;

	/** onPause: page timing, nothing to keep. */
	public static void a(Context context) {
	}

	/** onResume: page timing, nothing to keep. */
	public static void b(Context context) {
	}

	/** onEvent(context, id). */
	public static void a(Context context, String id) {
		events.add(id);
	}

	/** onEvent(context, id, label). */
	public static void a(Context context, String id, String label) {
		events.add(id + "|" + label);
	}

	/** onEventDuration(context, id, milliseconds). */
	public static void a(Context context, String id, long duration) {
		events.add(id + "|" + duration);
	}

	/** Turns on crash reporting; there is nowhere to report to. */
	public static void c(Context context) {
	}

	/** updateOnlineConfig: reads the settings file again on the next lookup. */
	public static synchronized void d(Context context) {
		config = null;
	}

	/** The online-config value of key, or "" when the key or the settings file is absent. */
	public static synchronized String b(Context context, String key) {
		if (config == null) {
			config = new Properties();
			try (InputStream in = a.class.getResourceAsStream("/online_config.properties")) {
				if (in != null) {
					config.load(new InputStreamReader(in, StandardCharsets.UTF_8));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return config.getProperty(key, "");
	}
}
