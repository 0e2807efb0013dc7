/*
 * Background thread that sends one book request through ServerApi.addAskbook off the UI thread. It
 * then posts the boolean outcome to AskBooksResultTask on the UI thread. Its fields hold the
 * inputs that AskBooksSubmitListener has already checked.
 */
package dalsanex.tingshu.ui;

import dalsanex.tingshu.data.ServerApi;

final class AskBooksSubmitThread extends Thread {
	
	final AskBooksSubmitListener listener;
	private final String bookName;
	private final String announcerName;
	private final String authorName;
	private final String notes;
	
	AskBooksSubmitThread(
			final AskBooksSubmitListener listener, 
			final String bookName,
			final String announcerName,
			final String authorName,
			final String notes) {
		
		super();
		
		this.listener = listener;
		this.bookName = bookName;
		this.announcerName = announcerName;
		this.authorName = authorName;
		this.notes = notes;
		
	}
	
	@Override
	public final void run() {
		
		boolean success;
		
		success = ServerApi.addAskbook(
				this.listener.activity, 
				this.bookName,
				this.announcerName,
				this.authorName,
				this.notes
				);
		
		// Dialogs and toasts must run on the UI thread, so the outcome is posted back instead of
		// handled here.
		this.listener.activity.runOnUiThread(new AskBooksResultTask(this, success));
	
	}
	
}
