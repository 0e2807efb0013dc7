/*
 * Runs on the UI thread after the splash wait. It starts Home, then finishes the splash activity
 * so Back does not return to it.
 */
package dalsanex.tingshu.ui;

import android.content.Intent;

final class LogoStartHomeTask implements Runnable {
	
	final LogoSplashThread thread;
	
	LogoStartHomeTask(
			final LogoSplashThread thread) {
		
		this.thread = thread;
		
	}
	
	@Override
	public final void run() {
		
		Intent intent = new Intent( this.thread.activity, Home.class );
		this.thread.activity.startActivity( intent );
		
		this.thread.activity.finish();
		
	}
	
}
