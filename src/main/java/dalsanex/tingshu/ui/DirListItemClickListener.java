/*
 * Item click listener that hands the tapped list position to DirActivity.openItem.
 */
package dalsanex.tingshu.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * 目录分类切换
 * */
final class DirListItemClickListener implements AdapterView.OnItemClickListener
{
	final DirActivity owner;

	DirListItemClickListener(DirActivity activity)
	{
		owner = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id)
	{
		// The position is passed as is; the row id and view are ignored.
		DirActivity.openItem(owner, position);
	}
}
