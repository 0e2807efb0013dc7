/*
 * Handles taps on the feedback and advice menu, choosing by row position. Position 0 opens
 * MoreAboutAskBooks, 1 passes the activity to b_2.a, 2 opens this app's store page and 3 shares a
 * recommendation text. Other positions do nothing. Failures in the store and share rows end in a
 * short toast.
 */
package dalsanex.tingshu.ui;

import android.util.Log;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import dalsanex.tingshutov.R;

import com.umeng.fb.b_2;

import java.util.ArrayList;
import java.util.List;

import dalsanex.tingshu.utils.Logger;

final class CommentsItemClickListener implements AdapterView.OnItemClickListener
{
	final CommentsAndAdviceActivity activity;

	CommentsItemClickListener(CommentsAndAdviceActivity context)
	{
		super();
		this.activity = context;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		switch (position)
		{
		case 0:
			Intent intent0 = new Intent();

			intent0.setClass(this.activity.getApplicationContext(), MoreAboutAskBooks.class);

			this.activity.startActivity(intent0);

			break;
		case 1:
			b_2.a(this.activity);

			break;
		case 2:
			try
			{
				// The market: URI needs a store app to handle it; without one,
				// ActivityNotFoundException leads to the toast below.
				Uri uri0 = Uri.parse("market://details?id=" + this.activity.getPackageName());

				Intent intent1 = new Intent("android.intent.action.VIEW", uri0);

				this.activity.startActivity(intent1);
			}
			catch (ActivityNotFoundException e)
			{
				Toast.makeText(this.activity, R.string.toast_cannot_comments, Toast.LENGTH_SHORT).show();

				Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
			}

			break;
		case 3:

			Intent intent2 = new Intent("android.intent.action.SEND");

			intent2.addCategory("android.intent.category.DEFAULT");

			intent2.setType("text/plain");

			PackageManager pm = this.activity.getPackageManager();

			// Lists every activity that accepts a plain-text SEND, so the share targets can be
			// filtered by package and class name.
			List<ResolveInfo> shareIntents = pm.queryIntentActivities(intent2, 0);

			if ((shareIntents != null) && (!shareIntents.isEmpty()))
			{
				List share = new ArrayList();

				// Only Weibo, Qzone and WeChat targets are offered for sharing
				for (ResolveInfo i : shareIntents)
				{
					Intent intent3 = new Intent("android.intent.action.SEND");

					intent3.setType("text/plain");

					// This local shadows the activity field; this.activity still refers to the
					// screen.
					ActivityInfo activity = i.activityInfo;

					// Only the wblog checks ignore case; the other names are matched exactly as
					// written.
					if ((!activity.packageName.toLowerCase().contains("wblog"))
							&& (!activity.name.toLowerCase().contains("wblog"))
							&& (!activity.packageName.contains("weibo"))
							&& (!activity.name.contains("weibo"))
							&& (!activity.packageName.contains("qzone"))
							&& (!activity.name.contains("qzone"))
							&& (!activity.packageName.contains("tencent.mm"))
							&& (!activity.name.contains("tencent.mm")))
						continue;

					intent3.setPackage(activity.packageName);

					intent3.putExtra("android.intent.extra.TEXT", this.activity.getString(R.string.recommended_msg));

					share.add(intent3);
				}

				try
				{
					// The first matching intent becomes the chooser's target and the rest are
					// offered as EXTRA_INITIAL_INTENTS. With no match, remove(0) throws, the
					// exception is caught, and the toast below is shown.
					Intent chooser = Intent.createChooser((Intent) share.remove(0), "选择程序分享");

					if (chooser != null)
					{
						chooser.putExtra("android.intent.extra.INITIAL_INTENTS",
								(Parcelable[]) share.toArray(new Parcelable[0]));

						this.activity.startActivity(chooser);

						return;
					}
				}
				catch (Exception e){
				}
				
			}
			// Reached when no activity accepts the share intent, no target matched, or building
			// the chooser failed.
			Toast.makeText(this.activity, R.string.toast_cannot_find_share_app, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
