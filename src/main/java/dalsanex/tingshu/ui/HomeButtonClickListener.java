/*
 * Home button handler. When NetworkUtils reports Home as running, it just finishes this activity.
 * Otherwise it starts Home with the added flag and then finishes, so in both cases this screen
 * closes.
 */
package dalsanex.tingshu.ui;

import android.content.Intent;
import android.view.View;

import dalsanex.tingshu.utils.NetworkUtils;

final class HomeButtonClickListener implements View.OnClickListener
{

    final DownloadedDirActivity activity;

    HomeButtonClickListener(DownloadedDirActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
        if (NetworkUtils.isHomeRunning(activity))
        {
            activity.finish();
        }
        else
        {
            Intent homeIntent = new Intent(activity, Home.class);
            homeIntent.addFlags(0x4000000);
            activity.startActivity(homeIntent);
            activity.finish();
        }
    }
}
