/*
 * Supplies the book detail screen's ViewPager pages from the activity's tab titles and book id,
 * and records each page's fragment tag in the activity's fragments map as the page is
 * instantiated. refreshCurrentFragment combines that map with the pager's current item to find the
 * live fragment and asks it to reload: a retry for the detail page, a first-page load for a
 * comments page. Page 0 also stores its fragment in the activity's detailHolder field.
 */
package dalsanex.tingshu.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import dalsanex.tingshu.ui.home.BookCommentsFragment;
import dalsanex.tingshu.ui.home.BookDetailFragment;
import dalsanex.tingshu.ui.home.SongListFragment;
import dalsanex.tingshu.ui.home.adapter.FragmentPagerBase;

/**
 * Pager for the book detail screen. Page 0 is the detail fragment, and every other page is a
 * comments fragment.
 */
final class BookDetailPagerAdapter extends FragmentPagerBase {

	public void refreshCurrentFragment () {
		// Depends on instantiateItem having already recorded a tag for the current position in the
		// fragments map.
		Fragment fragment = activity.getSupportFragmentManager ().findFragmentByTag ((String) activity.fragments.get (activity.viewPager.getCurrentItem ()));
        // A fragment the manager does not hold, or one of any other type, is skipped without a
        // reload.
        if (fragment != null) {
            if (fragment instanceof BookDetailFragment) {
                ((BookDetailFragment) fragment).retryIfFailed ();
            } else if (fragment instanceof BookCommentsFragment) {
                ((BookCommentsFragment) fragment).loadFirstPage ();
            }
        }
	}

	public BookDetailPagerAdapter(ViewPagerBookDetailTabActivity activity, FragmentManager manager) {
        super (manager);
        this.activity = activity;
	}

	@Override
	public final int getCount () {
		// The page count follows the tab titles, and every position past 0 yields a comments
		// fragment, so each extra title adds another comments page.
		return activity.tabTitles.length;
	}

	@Override
	public final CharSequence getPageTitle (int position) {
		// The modulo keeps any non-negative position inside the array; with three titles, position
		// 4 shows title 1.
		return activity.tabTitles[position % activity.tabTitles.length];
	}

	@Override
	public final Fragment getItem (int position) {
		Fragment fragment = null;
		switch (position) {
			case 0 :
        		// Kept on the activity so it can reach the detail fragment directly; each time the
        		// pager asks for page 0, the new fragment replaces the stored reference.
        		activity.detailHolder = new BookDetailFragment (activity, activity.bookId);
        		fragment = activity.detailHolder;
        		break;
        		
        	case 1 :
        		new BookCommentsFragment (activity, activity.bookId);
        		// 没有break，继续执行default分支
			default:
				fragment = new BookCommentsFragment (activity, activity.bookId);
				break;
		}
		return fragment;
	}

    @Override
    public final Object instantiateItem (ViewGroup container, int position) {
        // The tag is recorded before delegating so refreshCurrentFragment can look the fragment up
        // by it; position 1 in a container with id 7 gets android:switcher:7:1.
        activity.fragments.put (position, "android:switcher:" + container.getId () + ":" + position);
        return super.instantiateItem (container, position);
    }

    @Override
	public final Object instantiateItem (View container, int position) {
		SongListFragment fragment = (SongListFragment) super.instantiateItem (container, position);
		return fragment;
	}

	final ViewPagerBookDetailTabActivity activity;
}
