/*
 * OK-button handler for the dialog that reports a successful book request; clicking it just closes
 * that dialog.
 */
package dalsanex.tingshu.ui;

import android.content.DialogInterface;

final class AskBooksDialogDismissListener implements DialogInterface.OnClickListener {
	
	final AskBooksResultTask task;
	
	AskBooksDialogDismissListener(
			final AskBooksResultTask task) {
	
		this.task = task;
		
	}
	
	@Override
	public final void onClick(
			DialogInterface dialog, 
			int which) {
		
		dialog.dismiss();
		
	}
	
}
