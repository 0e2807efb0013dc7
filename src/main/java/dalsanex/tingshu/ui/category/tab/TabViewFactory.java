/*
 * Gives TabHost the same kind of empty placeholder for every tab. The tag argument is ignored, and
 * each call returns a new View.
 */
package dalsanex.tingshu.ui.category.tab;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * 标签页的内容工厂。页面内容由ViewPager显示，标签只需一个不占空间的空View。
 */
public class TabViewFactory implements TabHost.TabContentFactory {
	private final Context context;

	public TabViewFactory(Context context) {
		this.context = context;
	}

	@Override
	public View createTabContent(String tag) {
		View view = new View(context);
		view.setMinimumWidth(0);
		view.setMinimumHeight(0);
		return view;
	}
}
