/*
 * Runs loadItems for the activity's current catId and sort off the UI thread, then posts
 * DirDataUpdater back to it.
 */
package dalsanex.tingshu.ui;

/**
 * 目录首页主内容数据加载线程
 * */
final class DirDataLoadThread extends Thread
{
	final DirActivity owner;

	DirDataLoadThread(DirActivity activity)
	{
		owner = activity;
	}

	@Override
	public final void run()
	{
		DirActivity.loadItems(owner, owner.catId, owner.sort);
		owner.runOnUiThread(new DirDataUpdater(this));
	}
}
