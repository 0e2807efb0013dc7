package dalsanex.tingshu.ui.home;

import android.content.DialogInterface;
import android.widget.AdapterView;

import dalsanex.tingshu.utils.LocalDatabase;

/** 删除播放信息按确定的监听器 */
final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final RecentlyFragment fragment;
	private final String parentUrl;
	private final AdapterView.AdapterContextMenuInfo menuInfo;

	DeleteConfirmListener(RecentlyFragment recentfragment, String s,
			AdapterView.AdapterContextMenuInfo menuinfo) {
		super();
		fragment = recentfragment;
		parentUrl = s;
		menuInfo = menuinfo;
	}

	/** 从数据库中删除播放信息 */
	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// The database row is deleted first, then the same row is removed from items by its menu
		// position, which keeps both in step.
		LocalDatabase.getInstance().deleteRecentByParentUrl(parentUrl);
		fragment.items.remove(menuInfo.position);//从list中删除
		// The adapter is null until onActivityCreated has run with a context.
		if (fragment.adapter != null) 
		{
			fragment.adapter.notifyDataSetChanged();
		}
		dialoginterface.dismiss();
	}
};
