/*
 * Handles the confirm button of the ad download dialog. It reads the tapped ad's row from the
 * screen's shared items list and builds a DownloadService intent for an .apk download. It then
 * starts that service and closes the dialog.
 */
package dalsanex.tingshu.ui;

import android.util.Log;
import android.content.DialogInterface;
import android.content.Intent;

import dalsanex.tingshu.download.DownloadService;
import dalsanex.tingshu.utils.Logger;

import java.util.Map;

final class AdDownloadConfirmListener implements DialogInterface.OnClickListener
{
	private final String adId;
	private final int position;
	final AdItemClickListener listener;

	AdDownloadConfirmListener(AdItemClickListener clickListener, int position, String id)
	{
		super();
		this.listener = clickListener;
		this.position = position;
		this.adId = id;
	}

	public final void onClick(DialogInterface dialog, int id)
	{
		Intent i = new Intent(this.listener.comment, DownloadService.class);

		i.putExtra(DownloadingList.EXTRA_STATE, "downloading");
		// Slashes and backslashes in the ad name become dots, so "a/b\c" is sent as "a.b.c" and
		// the name holds no path separators.
		String str = ((Map<String, String>) this.listener.comment.items.get(this.position)).get("ad_name")
				.replace('/', '.').replace('\\', '.');

		i.putExtra(DownloadService.EXTRA_NAME, str);

		i.putExtra(DownloadService.EXTRA_TYPE, ".apk");
		i.putExtra(DownloadService.EXTRA_URL, ((Map<String, String>) this.listener.comment.items.get(this.position))
				.get("ad_url"));

		try
		{
			// A null or non-numeric ad id makes parseLong throw; the download then carries -1 as
			// its book id and the stack trace is logged.
			long refType = Long.parseLong(this.adId);

			i.putExtra(DownloadService.EXTRA_BOOK_ID, refType);
		}
		catch (Exception e)
		{
			i.putExtra(DownloadService.EXTRA_BOOK_ID, -1L);

			Logger.logWithTag(Log.ERROR, null, Logger.stackTraceToString(e));
		}

		this.listener.comment.startService(i);

		dialog.dismiss();
	}
}
