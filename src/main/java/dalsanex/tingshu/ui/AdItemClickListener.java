/*
 * Reacts to a tap on an ad row by first reporting the click on a separate thread; the row's
 * ad_action then picks what happens. Action "2" downloads the ad's package, either resuming a
 * known download or asking for confirmation first. Action "1" opens ad_url in another app, and any
 * other action only reports the click.
 */
package dalsanex.tingshu.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import dalsanex.tingshu.model.DownloadItem;
import dalsanex.tingshu.view.CustomDialog;
import dalsanex.tingshutov.R;

import java.util.Map;

final class AdItemClickListener implements AdapterView.OnItemClickListener
{
	final ReComment comment;

	AdItemClickListener(ReComment recomment)
	{
		super();
		this.comment = recomment;
	}

	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		String adId = ((Map<String, String>) this.comment.items.get(position))
				.get("ad_id");

		String adName = ((Map<String, String>) this.comment.items.get(position))
				.get("ad_name");

		new AdRequestThread(this, adId).start();

		String adAction = ((Map<String, String>) this.comment.items.get(position))
				.get("ad_action");
		String adUrl = ((Map<String, String>) this.comment.items.get(position))
				.get("ad_url");

		if (adAction.equals("2"))
		{
			// A download ad does nothing until DownloadServiceConnection has stored the service
			// binder in this static field.
			if (ReComment.downloadService != null)
			{
				DownloadItem musicItem2 = this.comment.configManager.getDownloadItemByUrl(((Map<String, String>)this.comment.items.get(position)).get("ad_url"));
				
				// A download already known for this URL with type 4 is restarted by its music id
				// instead of showing the dialog again.
				if ((musicItem2 != null) && ((musicItem2).getType() == 4))
					ReComment.downloadService.getService().startDownloadTask2((musicItem2).getMusicId());
				else {

					CustomDialog.Builder builder = new CustomDialog.Builder(this.comment, R.style.dialogs)
					.setTitle(R.string.dialog_title_download_comfirm)
					.setMessage(this.comment.getString(R.string.dialog_message_download_confirm, new Object[] { adName }))
					.setOkButton(R.string.confirm, new AdDownloadConfirmListener(this, position, adId))
					.setCancelButton(R.string.cancel, new AdDownloadCancelListener(this));

					builder.create().show();
				}
			}
		}
		else if ((adAction.equals("1")) && (adUrl != null))
		{
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(adUrl));

			// 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK.
			intent.setFlags(268435456);

			this.comment.startActivity(intent);
		}
	}
}
