/*
 * Sets the avatar on the UI thread: it uses the path from CoverLoadThread when one exists, and the
 * default portrait drawable when getIconPath returned null.
 */
package dalsanex.tingshu.ui;

import android.net.Uri;

import dalsanex.tingshutov.R;

final class CoverSetRunnable implements Runnable {
	private final CoverLoadThread thread;
	private final String cover;
	
	CoverSetRunnable(CoverLoadThread thread, String cover) {
		this.thread = thread;
		this.cover = cover;
	}
	
	public final void run() {
		if(cover!=null){
			thread.parent.loadAccountThread.moreActivity.avatarImage.setImageURI(Uri.parse(cover));
		}else{
			thread.parent.loadAccountThread.moreActivity.avatarImage.setImageResource(R.drawable.portrait);
		}		
	}
	
}
