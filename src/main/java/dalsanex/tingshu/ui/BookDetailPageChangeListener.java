/*
 * Forwards each page swipe on the book detail pager to the activity's tab selection, so the tabs
 * follow the pager. Scroll events are ignored.
 */
package dalsanex.tingshu.ui;

import android.support.v4.view.ViewPager;

final class BookDetailPageChangeListener implements ViewPager.OnPageChangeListener
{
	final ViewPagerBookDetailTabActivity activity;

	BookDetailPageChangeListener(ViewPagerBookDetailTabActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int arg0)
	{
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2)
	{
	}

	@Override
	public final void onPageSelected(int arg0)
	{
		// arg0 is the index of the newly selected page and is used as the tab index as it stands.
		activity.selectTab(arg0);
	}
}
