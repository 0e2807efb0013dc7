/*
 * Handles the cancel button of the ad download confirmation dialog by closing the dialog; no
 * download is started.
 */
package dalsanex.tingshu.ui;

import android.content.DialogInterface;

final class AdDownloadCancelListener implements DialogInterface.OnClickListener
{
	final AdItemClickListener listener;

	AdDownloadCancelListener(AdItemClickListener clickListener)
	{
		super();
		this.listener = clickListener;
	}

	public final void onClick(DialogInterface dialog, int id)
	{
		dialog.dismiss();
	}
}
