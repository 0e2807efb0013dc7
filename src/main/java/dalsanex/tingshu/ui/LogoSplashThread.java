/*
 * Splash timer: waits about three seconds off the UI thread, then posts LogoStartHomeTask to open
 * the home screen.
 */
package dalsanex.tingshu.ui;

import android.util.Log;

import dalsanex.tingshu.utils.Logger;

final class LogoSplashThread extends Thread {

	final LOGOActivity activity;

	LogoSplashThread(
		final LOGOActivity activity) {

		super();
		this.activity = activity;

	}

	@Override
	public final void run() {
		
		try {
			
			sleep(3000L);
			
		} catch (InterruptedException e) {
			
			// An interrupt only cuts the wait short; the stack trace is logged and the home screen
			// still opens.
			Logger.logWithTag(
					Log.ERROR, 
					null, 
					Logger.stackTraceToString(e)
					);
			
		}
		
		this.activity.runOnUiThread(new LogoStartHomeTask(this));
		
	}
	
}
