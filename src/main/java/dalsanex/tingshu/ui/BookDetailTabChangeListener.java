/*
 * Maps tab ids to pager pages so that choosing a tab moves the pager: "home" goes to page 0 and
 * "wall" goes to page 1. Any other id does nothing.
 */
package dalsanex.tingshu.ui;

import android.widget.TabHost;

final class BookDetailTabChangeListener implements TabHost.OnTabChangeListener
{
	final ViewPagerBookDetailTabActivity activity;

	BookDetailTabChangeListener(ViewPagerBookDetailTabActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onTabChanged(String tabId)
	{
		// Calling equals on the literal keeps a null tabId from throwing.
		if ("home".equals(tabId))
		{
			activity.viewPager.setCurrentItem(0);
		}
		if ("wall".equals(tabId))
		{
			activity.viewPager.setCurrentItem(1);
		}
	}
}
