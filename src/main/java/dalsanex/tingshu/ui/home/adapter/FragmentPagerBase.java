/*
 * Only passes the FragmentManager to FragmentPagerAdapter. It adds no members, so each subclass
 * supplies all page content itself.
 */
package dalsanex.tingshu.ui.home.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * ViewPager的Fragment页面适配器基类。每页的Fragment以"android:switcher:<容器id>:<页号>"为tag
 * 加入FragmentManager，子类提供getItem、getCount和getPageTitle。
 */
public abstract class FragmentPagerBase extends FragmentPagerAdapter {

	public FragmentPagerBase(FragmentManager manager) {
		super(manager);
	}
}
