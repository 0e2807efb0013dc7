/*
 * Shows the start-up logo screen. Before any logging it sets the logger switches from resources,
 * then goes fullscreen and initializes AppConfig. It shows the logo on a fixed background and
 * starts the push service with the manifest's api_key. Four playback settings are migrated once
 * when upgrading to version code 81 or later. onResume starts LogoSplashThread, the back key does
 * nothing, and onDestroy recycles the logo bitmap.
 */
package dalsanex.tingshu.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import dalsanex.tingshu.common.AppConfig;
import dalsanex.tingshu.utils.Logger;
import dalsanex.tingshu.utils.MetaDataReader;
import dalsanex.tingshutov.R;

import com.baidu.android.pushservice.PushManager;

public class LOGOActivity extends Activity {
	// 禁止返回键
	@Override
	public void onBackPressed() {
	}

	Bitmap logoBitmap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Resources resource = this.getResources();
		// Set before any later step can log, so the switches apply from the start.
		Logger.enabled = resource.getBoolean(R.bool.develop_isShowLog);
		Logger.filterTag = resource.getString(R.string.develop_Author);
		// 隐藏状态栏

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 初始化存所变量
		AppConfig.init(this);
		// The decoded bitmap is kept in logoBitmap so onDestroy can recycle it.
		View view = new ImageView(this);
		((ImageView) view).setImageBitmap(logoBitmap = BitmapFactory
				.decodeResource(getResources(), R.drawable.logo, null));
		view.setBackgroundColor(Color.parseColor("#eeeced"));
		setContentView(view);

		// 从Manifest中取 api_key
		PushManager.startWork(getApplicationContext(),
				0,
				MetaDataReader.getMetaData(this, "api_key"));
		try {
			// The exception (package not found) skips the migration silently.
			int versionCode = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionCode;
			SharedPreferences tingshuPreferences = getSharedPreferences(
					"Tingshu", MODE_PRIVATE);
			SharedPreferences defaultPreferences = PreferenceManager
					.getDefaultSharedPreferences(this);
			int prevCode = tingshuPreferences.getInt("tingshu_version", 0);
			// Copies four playback settings from the default preferences into "Tingshu" once,
			// then records the installed version in tingshu_version.
			if (prevCode < 81 && versionCode >= 81) {
				SharedPreferences.Editor tingshuEditor = tingshuPreferences.edit();
				tingshuEditor.putBoolean("pref_auto_play_next", defaultPreferences.getBoolean("pref_auto_play_next", true));
				tingshuEditor.putBoolean("pref_auto_start_last_play", defaultPreferences.getBoolean("pref_auto_start_last_play", false));
				tingshuEditor.putBoolean("pref_only_download_with_wifi", defaultPreferences.getBoolean("pref_only_download_with_wifi", false));
				tingshuEditor.putBoolean("pref_auto_pause_without_headset", defaultPreferences.getBoolean("pref_auto_pause_without_headset", false));
				tingshuEditor.putInt("tingshu_version", versionCode);
				tingshuEditor.commit();
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Recycling frees the bitmap's pixel memory; the null check covers a destroy before
		// onCreate decoded it.
		if (logoBitmap != null)
			logoBitmap.recycle();
		System.gc();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so resuming again starts another LogoSplashThread.
		new LogoSplashThread(this).start();
	}
}
