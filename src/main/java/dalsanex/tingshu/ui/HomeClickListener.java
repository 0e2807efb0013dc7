/*
 * Returns to the Home screen. If Home is already running, this screen just finishes; otherwise
 * Home is started with CLEAR_TOP, clearing activities above an existing Home, before this screen
 * finishes.
 */
package dalsanex.tingshu.ui;

import android.content.Intent;
import android.view.View;

import dalsanex.tingshu.utils.NetworkUtils;

final class HomeClickListener implements android.view.View.OnClickListener
{
    final FileBrowserActivity activity;

    HomeClickListener(FileBrowserActivity filebrowseractivity)
    {
        activity = filebrowseractivity;
    }

    public final void onClick(View view)
    {
        if (NetworkUtils.isHomeRunning(activity)) {
			activity.finish();
		} else {
			Intent i = new Intent(activity, Home.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(i);
			activity.finish();
		}
    }
}
