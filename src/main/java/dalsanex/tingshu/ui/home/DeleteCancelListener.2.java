package dalsanex.tingshu.ui.home;

import android.content.DialogInterface;

/** 删除播放信息取消的监听器 */
final class DeleteCancelListener implements DialogInterface.OnClickListener 
{
	final RecentlyFragment fragment;

	DeleteCancelListener(RecentlyFragment recentlyfragment)
	{
		fragment = recentlyfragment;
	}

	/**
	 * Only closes the dialog. The row and the database are left unchanged.
	 */
	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}
};
