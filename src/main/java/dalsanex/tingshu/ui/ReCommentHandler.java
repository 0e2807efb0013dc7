/*
 * Handler bound to the comment reply screen that hides its progress view on any message, whatever
 * the message carries.
 */
package dalsanex.tingshu.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ReCommentHandler extends Handler {
	
	final ReComment comment;
	
	ReCommentHandler(
			final ReComment comment) {
		
		super();
		
		this.comment = comment;
		
	}
	
	@Override
	public final void handleMessage(
			Message msg) {
		
		// The null check lets messages that arrive before the progress view is set pass without
		// error.
		if ( this.comment.progressView != null ) {
			
			this.comment.progressView.setVisibility(View.GONE);
			
		}
		
	}
	
}
