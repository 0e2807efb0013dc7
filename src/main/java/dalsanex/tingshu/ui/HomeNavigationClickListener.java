/*
 * Goes back to the Home screen from book detail. It starts Home and finishes this activity only
 * when Home is not already running.
 */
package dalsanex.tingshu.ui;

import android.content.Intent;
import android.view.View;

final class HomeNavigationClickListener implements View.OnClickListener
{
	final ViewPagerBookDetailTabActivity activity;

	HomeNavigationClickListener(ViewPagerBookDetailTabActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		// When Home.running is set, the click does nothing and this screen stays open.
		if (!Home.running)
		{
			Intent intent = new Intent(activity, Home.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
