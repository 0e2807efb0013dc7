/*
 * Pager adapter that builds one SongListFragment per page and caches it in owner.pageSlots, which
 * destroyItem clears. instantiateItem records each page's tag in pageHolders, so
 * refreshCurrentPage and refreshPages can find fragments through the fragment manager. getCount
 * returns owner.pageCount, and pageNumber marks the page that opens at the caller's start
 * position.
 */
package dalsanex.tingshu.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import dalsanex.tingshu.ui.home.SongListFragment;
import dalsanex.tingshu.ui.home.adapter.FragmentPagerBase;

/**
 * 相当于ListView的Adapter，为ViewPager提供章节列表的每一页
 * */
final class SongListPagerAdapter extends FragmentPagerBase
{
	final ViewPagerSongList owner;

	public SongListPagerAdapter(ViewPagerSongList songList, FragmentManager manager)
	{
		super(manager);
		owner = songList;
	}

	/**
	 * 生成每一页的章节列表Fragment
	 */
	@Override
	public final Fragment getItem(int position)
	{
		int pageLimit;
		// instantiateCount counts every getItem call across all pages, and decides when newly
		// built pages load at once.
		owner.instantiateCount = owner.instantiateCount + 1;
		if (position != 0 && position != owner.pageCount - 1)
		{
			pageLimit = 3;
		}
		else
		{
			pageLimit = 2;
		}

		boolean loadNow;
		// Example with pageCount 5 and pageNumber 0: the call for position 0 makes the count 1 and
		// loads now as the start page. A following call for position 1 makes the count 2, not
		// above its limit of 3, so that fragment is built with loadNow false. Once the count
		// passes the limit, each new fragment loads at once.
		if (owner.instantiateCount > pageLimit || position == owner.pageNumber)
		{
			loadNow = true;
		}
		else
		{
			loadNow = false;
		}

		SongListFragment fragment = (SongListFragment) owner.pageSlots
				.get(position);
		// A cached fragment is returned unchanged, so loadNow affects only newly built ones.
		if (fragment == null)
		{
			// Only the initial page receives startOffset, startPlayPos and startPos; other pages get
			// -1, -1 and 0.
			if (owner.pageNumber == position)
			{
				fragment = new SongListFragment(owner, position, owner.bookId,
						owner.sortType, owner.pageSize, owner.startOffset,
						owner.startPlayPos, owner.sectionCount,
						owner.title, owner.fromBookDetail, owner.startPos,
						loadNow);
			}
			else
			{
				fragment = new SongListFragment(owner, position, owner.bookId,
						owner.sortType, owner.pageSize, -1, -1,
						owner.sectionCount, owner.title,
						owner.fromBookDetail, 0, loadNow);
			}

			// pageSlots must already hold pageCount slots, since set throws on a missing index.
			owner.pageSlots.set(position, fragment);
		}

		return fragment;
	}

	public final void refreshCurrentPage()
	{
		// Finds the page by the tag recorded in instantiateItem, not through the pageSlots list.
		int current = owner.viewPager.getCurrentItem();
		FragmentManager manager = owner.fragmentManager;
		String tag = (String) owner.pageHolders
				.get(current);
		Fragment found = manager.findFragmentByTag(tag);
		// Does nothing unless a SongListFragment is found under the current page's tag.
		if (found != null && found instanceof SongListFragment)
		{
			SongListFragment fragment = (SongListFragment) found;
			fragment.requestDownloadAll();
		}
	}

	public final void refreshPages()
	{
		try
		{
			int tagCount = owner.pageHolders.size();
			// The current page gets list and playing-item updates, other pages only updateDownloadList;
			// fragments that aren't resumed are untouched.
			int current = owner.getCurrentPage();
			FragmentManager manager = owner.fragmentManager;
			String currentTag = (String) owner.pageHolders
					.get(current);
			Fragment currentFound = manager.findFragmentByTag(currentTag);
			if (currentFound != null && currentFound instanceof SongListFragment)
			{
				SongListFragment currentFragment = (SongListFragment) currentFound;
				if (currentFragment.isResumed())
				{
					currentFragment.updateDownloadList();
					currentFragment.restoreSelection();
				}
			}

			for (int index = 0; index < tagCount; index++)
			{
				if (index != owner.getCurrentPage())
				{
					FragmentManager pageManager = owner.fragmentManager;
					String tag = (String) owner.pageHolders
							.get(index);
					Fragment found = pageManager.findFragmentByTag(tag);
					if (found != null && found instanceof SongListFragment)
					{
						SongListFragment fragment = (SongListFragment) found;
						if (fragment.isResumed())
						{
							fragment.updateDownloadList();
						}
					}
				}
			}
		}
		catch (Exception e)
		{

		}

	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object)
	{
		System.err.println("destroyItem position:" + position);
		// Clearing the slot lets getItem build a new fragment if the page comes back, and lets the
		// page listener skip it.
		owner.pageSlots.set(position, null);
		super.destroyItem(container, position, object);
	}

	@Override
	public final int getCount()
	{
		return owner.pageCount;
	}

	@Override
	public final Object instantiateItem(View container, int position)
	{
		// Delegates to the base class's View overload and narrows the result to SongListFragment;
		// unlike the ViewGroup overload, it records no tag.
		return (SongListFragment) super.instantiateItem(container, position);
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position)
	{
		int containerId = container.getId();
		// The tag combines the container id and position as android:switcher:id:position, and the
		// refresh methods look fragments up by it.
		owner.pageHolders.put(position, "android:switcher:" + containerId + ":" + position);
		return super.instantiateItem(container, position);
	}
}
