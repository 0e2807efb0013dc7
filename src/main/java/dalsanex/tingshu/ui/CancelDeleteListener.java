/*
 * Cancel handler for the delete-all confirmation dialog: it only dismisses the dialog, so no files
 * or records are touched.
 */
package dalsanex.tingshu.ui;

import android.content.DialogInterface;

final class CancelDeleteListener
    implements android.content.DialogInterface.OnClickListener
{

    final DeleteAllClickListener owner;
    
    CancelDeleteListener(DeleteAllClickListener owner)
    {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
