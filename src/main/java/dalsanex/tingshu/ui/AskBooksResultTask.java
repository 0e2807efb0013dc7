/*
 * Runs on the UI thread once a book request submission has finished. It closes the progress
 * dialog, then shows either a success dialog or a short failure toast.
 */
package dalsanex.tingshu.ui;

import android.widget.Toast;

import dalsanex.tingshu.view.CustomDialog;
import dalsanex.tingshutov.R;

final class AskBooksResultTask implements Runnable {
	
	final AskBooksSubmitThread thread;
	private final boolean success;
	
	AskBooksResultTask(
			final AskBooksSubmitThread thread, 
			final boolean success) {
		
		this.thread = thread;
		this.success = success;
		
	}

	@Override
	public final void run() {
		
		// Dismissed before branching, so the spinner goes away on success and on failure alike.
		MoreAboutAskBooks.dismissProgressDialog(this.thread.listener.activity);
		
		if ( this.success ) {
			
			/* 
			 * show dialog
			 */
			new CustomDialog.Builder(this.thread.listener.activity, R.style.dialogs)
				.setTitle(R.string.wanted_book_success_title)
				.setMessage(R.string.wanted_book_success)
				.setOkButton(R.string.confirm, new AskBooksDialogDismissListener(this))
				.create()
				.show();
			
			// Returning here keeps the failure toast from also showing under the success dialog.
			return ;
			
		}
		
		// Reached only when ServerApi.addAskbook returned false.
		Toast.makeText(this.thread.listener.activity, R.string.wanted_book_failed, Toast.LENGTH_SHORT).show();
		
	}
	
}
