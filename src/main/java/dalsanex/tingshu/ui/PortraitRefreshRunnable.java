package dalsanex.tingshu.ui;

final class PortraitRefreshRunnable implements Runnable {
	private final PortraitLoadThread thread;
	
	PortraitRefreshRunnable(PortraitLoadThread thread) {
		this.thread = thread;
	}
	
	/**
	 * Uploads photoUri once the token fetch has finished, whether or not it succeeded.
	 */
	public final void run() {
  	HomeMore.uploadPortrait(thread.moreActivity, thread.moreActivity.photoUri);
	}
}
