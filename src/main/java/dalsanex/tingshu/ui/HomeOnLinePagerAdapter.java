/*
 * Builds the home online pages, one per title, and records each new fragment in the static
 * tabFragments list at its position, so HomeOnLinePageChangeListener can control its
 * auto-scrolling. Position 0 is categories, 1 home topics, 2 the ranking list and 3 topics.
 */
package dalsanex.tingshu.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.ListFragment;

import dalsanex.tingshu.ui.home.CategoryFragment;
import dalsanex.tingshu.ui.home.HomeTopicFragment;
import dalsanex.tingshu.ui.home.RankingListFragment;
import dalsanex.tingshu.ui.home.TopicFragment;

final class HomeOnLinePagerAdapter extends FragmentPagerAdapter {

	public HomeOnLinePagerAdapter(ViewPagerHomeOnLine line,
			FragmentManager manager) {
		super(manager);
		this.line = line;
	}

	@Override
	public final int getCount() {
		return line.titles.length;
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		return line.titles[position % line.titles.length];
	}

	@Override
	public final Fragment getItem(int position) {
		ListFragment fragment = null;
		// A position above 3 falls to default, returns null and leaves tabFragments untouched.
		switch (position) {
		case 1:
			fragment = new HomeTopicFragment(line);
			// set needs the list to have a slot at this position already, and it replaces any
			// fragment recorded there before.
			ViewPagerHomeOnLine.tabFragments.set(position, fragment);
			break;

		case 2:
			fragment = new RankingListFragment(line);
			ViewPagerHomeOnLine.tabFragments.set(position, fragment);
			break;

		case 3:
			fragment = new TopicFragment(line);
			ViewPagerHomeOnLine.tabFragments.set(position, fragment);
			break;

		case 0:
			fragment = new CategoryFragment(line);
			ViewPagerHomeOnLine.tabFragments.set(position, fragment);
			break;

		default:
			break;
		}

		return fragment;
	}

	final ViewPagerHomeOnLine line;
}
