/*
 * Keeps only the selected home online page auto-scrolling. It uses the static tabFragments list
 * that HomeOnLinePagerAdapter.getItem fills.
 */
package dalsanex.tingshu.ui;

import android.support.v4.view.ViewPager;

import dalsanex.tingshu.common.AutoScrollable;

/**
 * 
 * 页面切换时，选中页开始自动滚动，其余页停止
 * 
 */
public final class HomeOnLinePageChangeListener implements ViewPager.OnPageChangeListener {

	public HomeOnLinePageChangeListener(ViewPagerHomeOnLine line) {
		this.line = line;
	}

	@Override
	public void onPageScrollStateChanged (int state) {
	}

	@Override
	public void onPageScrolled (int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected (int position) {
		// Each slot is cast and called, so every slot up to tabFragments.size() must hold an
		// AutoScrollable fragment when a page is selected.
		int count = ViewPagerHomeOnLine.tabFragments.size();
		for (int i = 0; i < count; i++) {
			AutoScrollable autoScrollable = (AutoScrollable) ViewPagerHomeOnLine.tabFragments.get(i);
			if(i == position)
				autoScrollable.startAutoScroll();
			else
				autoScrollable.stopAutoScroll();
		}
	}

	final ViewPagerHomeOnLine line;
}
