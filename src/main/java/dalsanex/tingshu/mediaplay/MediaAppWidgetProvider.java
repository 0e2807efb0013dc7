/*
 * Singleton created on the first getInstance call; notifyAction has an empty body, so calling it
 * has no effect.
 */
package dalsanex.tingshu.mediaplay;

import android.appwidget.AppWidgetProvider;
import android.content.Context;

/**
 * 播放状态变化时通知桌面小部件。本应用没有声明小部件，所以没有要更新的部件。
 */
public class MediaAppWidgetProvider extends AppWidgetProvider
{
	private static MediaAppWidgetProvider instance;

	static synchronized MediaAppWidgetProvider getInstance()
	{
		if (instance == null)
		{
			instance = new MediaAppWidgetProvider();
		}
		return instance;
	}

	final void notifyAction(Context context, String action)
	{
	}
}
