/*
 * Shows a confirmation dialog before deleting all of a book's downloads. The OK and cancel
 * handlers get this listener as owner and reach the activity through it, so nothing is deleted
 * until OK is pressed.
 */
package dalsanex.tingshu.ui;

import android.view.View;

import dalsanex.tingshu.view.CustomDialog;
import dalsanex.tingshutov.R;

final class DeleteAllClickListener
    implements android.view.View.OnClickListener
{

    final DownloadedDirActivity activity;
    
    DeleteAllClickListener(DownloadedDirActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View v)
    {
    	
		new CustomDialog.Builder(activity,
				R.style.dialogs)
				.setTitle(R.string.warning)
				.setMessage(R.string.del_comfirm_all)
				.setOkButton(R.string.confirm, new ConfirmDeleteListener(this))
				.setCancelButton(R.string.cancel, new CancelDeleteListener(this)).create()
				.show();
    }
}
