/*
 * Handles, on the UI thread, the server reply to a book comment sent by CommentSubmitThread, after
 * first closing the BookCommentsEditActivity progress dialog. Status 0 returns the name, the
 * rating bar value and the content through setResult and finishes the activity. Status 1 shows the
 * server's msg text, and any other status or a null reply shows a generic failure toast.
 */
package dalsanex.tingshu.ui;

import android.content.Intent;
import android.widget.Toast;

import dalsanex.tingshutov.R;

import java.util.HashMap;

final class CommentCommitResultRunnable implements Runnable {
	private final CommentSubmitThread owner;
	private final HashMap ret;
	private final String name;
	private final String content;
	
	CommentCommitResultRunnable(CommentSubmitThread owner, HashMap ret, String name, String content) {
		this.owner = owner;
		this.ret = ret;
		this.name = name;
		this.content = content;
	}
	
	public final void run() {
    	BookCommentsEditActivity.dismissProgressDialog(owner.listener.activity);
    	if (ret != null) {
    		// Requires the reply map to hold an Integer under status.
    		final int status = (Integer) ret.get("status");
    		switch(status) {
    			case 0: {
    				Intent intent = new Intent();
    				intent.putExtra("name", name);
    				intent.putExtra("star", (int) owner.listener.activity.ratingBar.getRating());
    				intent.putExtra("content", content);
    				owner.listener.activity.setResult(0, intent);
    				owner.listener.activity.finish();
    				break;
    			}
    			case 1: {
    				Toast.makeText(owner.listener.activity, (String) ret.get("msg"), Toast.LENGTH_SHORT).show();
    				break;
    			}
    			default: {
    				Toast.makeText(owner.listener.activity, R.string.toast_commit_comments_failed, Toast.LENGTH_SHORT).show();
    				break;
    			}
    		}
    	} else {
    		Toast.makeText(owner.listener.activity, R.string.toast_commit_comments_failed, Toast.LENGTH_SHORT).show();
    	}
	}
}
