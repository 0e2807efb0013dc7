/*
 * Page listener that starts auto-scrolling on the selected page and stops it on every other page
 * held in pageSlots.
 */
package dalsanex.tingshu.ui;

import android.support.v4.view.ViewPager;

import dalsanex.tingshu.common.AutoScrollable;

final class SongListPageChangeListener implements ViewPager.OnPageChangeListener
{
	final ViewPagerSongList owner;

	SongListPageChangeListener(ViewPagerSongList songList)
	{
		owner = songList;
	}

	@Override
	public final void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public final void onPageScrolled(int position, float offset, int offsetPixels)
	{
	}

	/**
	 * 翻页后的回调，告知哪个声音列表页被选中
	 * */
	@Override
	public final void onPageSelected(int selected)
	{
		for (int index = 0; index < owner.pageSlots.size(); index++)
		{
			AutoScrollable page = (AutoScrollable) owner.pageSlots.get(index);
			// Slots are null for pages not yet built or already destroyed, and those are skipped.
			// With three slots and page 1 selected, slots 0 and 2 stop and slot 1 starts.
			if (page != null)
			{
				if (index == selected)
				{
					page.startAutoScroll();
				}
				else
				{
					page.stopAutoScroll();
				}
			}
		}
	}
}
