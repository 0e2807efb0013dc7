/*
 * Builds the directory tab screen's pages as DirListFragment instances for the activity's category
 * id, one per tab title. Each new fragment is also stored in the static pageFragments list at its
 * position, so DirTabPageChangeListener can start and stop its scrolling.
 */
package dalsanex.tingshu.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import dalsanex.tingshu.ui.home.DirListFragment;
import dalsanex.tingshu.ui.home.adapter.FragmentPagerBase;

final class DirTabPagerAdapter extends FragmentPagerBase {

	public DirTabPagerAdapter(ViewPagerDirTabActivity activity,
			FragmentManager manager) {
		super(manager);
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.tabTitles.length;
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		return activity.tabTitles[position % activity.tabTitles.length];
	}

	@Override
	public final Fragment getItem(int position) {
		Fragment fragment = null;
		// The third constructor argument runs opposite to the position: page 0 passes 2, page 1
		// passes 1, and page 2 and any later page pass 0.
		switch (position) {
		case 0:
			fragment = new DirListFragment(activity,
					activity.catId, 2, position);
			break;
		case 1:
			fragment = new DirListFragment(activity,
					activity.catId, 1, position);
			break;
		case 2:
			fragment = new DirListFragment(activity,
					activity.catId, 0, position);
			break;
		default:
			fragment = new DirListFragment(activity,
					activity.catId, 0, position);
			break;
		}
		
		// set replaces an existing slot, so pageFragments must already have an entry at this
		// position; a page rebuilt later overwrites the earlier fragment.
		ViewPagerDirTabActivity.pageFragments.set(position, (DirListFragment) fragment);
		
		return fragment;
	}

	final ViewPagerDirTabActivity activity;
}
