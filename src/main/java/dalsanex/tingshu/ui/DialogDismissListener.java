/*
 * Closes whichever dialog it is attached to when any of its buttons is pressed, no matter which
 * button was chosen.
 */
package dalsanex.tingshu.ui;

import android.content.DialogInterface;

/**
 * 点击对话框按钮后对话框消失
 */
final class DialogDismissListener implements DialogInterface.OnClickListener
{
    final BatchOperationClickListener host;

    DialogDismissListener(BatchOperationClickListener whichdialog)
    {
        this.host = whichdialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
