/*
 * Click listener that reads the tapped view's tag as an integer and opens that category through
 * DirActivity.openItem.
 */
package dalsanex.tingshu.ui;

import android.view.View;

/**
 * 目录分类切换
 * */
final class DirTagClickListener implements View.OnClickListener
{
	final DirActivity owner;

	DirTagClickListener(DirActivity activity)
	{
		owner = activity;
	}

	@Override
	public final void onClick(View view)
	{
		// A null tag, or tag text that isn't an int, throws here.
		int category = Integer.parseInt(view.getTag().toString());
		DirActivity.openItem(owner, category);
	}
}
