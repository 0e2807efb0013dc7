/*
 * Keeps only the selected directory tab page auto-scrolling. It goes through the static
 * pageFragments list that ViewPagerDirTabActivity holds and DirTabPagerAdapter.getItem fills.
 */
package dalsanex.tingshu.ui;

import android.support.v4.view.ViewPager;

import dalsanex.tingshu.common.AutoScrollable;

/**
 * 
 * 页面切换时，选中页开始自动滚动，其余页停止
 * 
 */
public final class DirTabPageChangeListener implements ViewPager.OnPageChangeListener {

	public DirTabPageChangeListener(ViewPagerDirTabActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged (int state) {
	}

	@Override
	public void onPageScrolled (int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected (int position) {
		// Each slot is cast and called, so every slot up to the list's size must hold an
		// AutoScrollable fragment by the time a page is selected.
		int count = ViewPagerDirTabActivity.pageFragments.size();
		for (int i = 0; i < count; i++) {
			AutoScrollable autoScrollable = (AutoScrollable) ViewPagerDirTabActivity.pageFragments.get(i);
			if(i == position)
				autoScrollable.startAutoScroll();
			else
				autoScrollable.stopAutoScroll();
		}
	}

	final ViewPagerDirTabActivity activity;
}
