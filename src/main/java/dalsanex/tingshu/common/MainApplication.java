/*
 * Application entry point that runs AppConfig.init first and then sets up the global ImageLoader
 * with its default configuration, so paths and the version are ready early.
 */
package dalsanex.tingshu.common;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口：初始化存储路径和图片加载器。
 */
public class MainApplication extends Application {

	public static String getClientVersion() {
		return AppConfig.appVersion;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AppConfig.init(this);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
