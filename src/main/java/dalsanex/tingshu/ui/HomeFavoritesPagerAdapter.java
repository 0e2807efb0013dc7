/*
 * Supplies the two home pages, recently played and favorites, and records each page's fragment tag
 * in the tab activity's cache map, keyed by position. refreshResumedFragments walks that map,
 * finds each fragment through the support fragment manager and reloads only the resumed ones, so
 * stopped or off-screen pages are left alone. Titles come from the tab's titles array.
 */
package dalsanex.tingshu.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.ListFragment;
import android.view.ViewGroup;

import dalsanex.tingshu.ui.home.FavoritesFragment;
import dalsanex.tingshu.ui.home.RecentlyFragment;

import java.util.Map;
import java.util.Set;

final class HomeFavoritesPagerAdapter extends FragmentPagerAdapter {

	public void refreshResumedFragments () {
		try {
			// Any exception during lookup or reload ends the loop and is swallowed, so pages after
			// that entry are not refreshed in that call.
			for (Map.Entry entry : (Set<Map.Entry>) tab.cache.entrySet ()) {
				Fragment fragment = tab.getSupportFragmentManager ().findFragmentByTag ((String) tab.cache.get (entry.getKey ()));
				if (fragment != null) {
					if (fragment instanceof RecentlyFragment) {
						RecentlyFragment recentlyFragment = (RecentlyFragment) fragment;
						if (recentlyFragment.isResumed ())
							recentlyFragment.loadRecently ();
					} else if (fragment instanceof FavoritesFragment) {
						FavoritesFragment favoritesFragment = (FavoritesFragment) fragment;
						if (favoritesFragment.isResumed ())
							favoritesFragment.loadFavorites ();
					}
				}
			}
		} catch (Exception e) {
		}
	}

	public HomeFavoritesPagerAdapter(ViewPagerHomeFavoritesAndRecentlyTab tab, FragmentManager manager) {
		super(manager);
		this.tab = tab;
	}

	@Override
	public final int getCount () {
		// The count follows the titles array, but getItem builds only the recently and favorites
		// fragments; any position beyond 1 gets another RecentlyFragment.
		return tab.titles.length;
	}

	@Override
	public final CharSequence getPageTitle (int position) {
		// The modulo keeps any non-negative position inside the titles array.
		return tab.titles[position % tab.titles.length];
	}

	@Override
	public final Fragment getItem (int position) {
		ListFragment fragment = null;
		switch (position) {
		case 0:
			fragment = new RecentlyFragment (tab);
			break;

		case 1:
			fragment = new FavoritesFragment (tab);
			break;

		default:
			fragment = new RecentlyFragment (tab);
			break;
		}

		return fragment;
	}

	@Override
	public final Object instantiateItem (ViewGroup container, int position) {
		// The tag is "android:switcher:<container id>:<position>", as FragmentPagerAdapter names it, so
		// refreshResumedFragments can find the fragment.
		tab.cache.put (position, "android:switcher:" + container.getId() + ":" + position);
		return super.instantiateItem (container, position);
	}

	final ViewPagerHomeFavoritesAndRecentlyTab tab;
}
