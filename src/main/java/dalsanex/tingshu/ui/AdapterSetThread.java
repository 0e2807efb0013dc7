/*
 * Thread whose run does nothing besides posting SetAdapterRunnable to the activity's UI thread,
 * where the list adapter is attached.
 */
package dalsanex.tingshu.ui;

final class AdapterSetThread extends Thread {

	final DownloadedDirActivity activity;

	AdapterSetThread(DownloadedDirActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.runOnUiThread(new SetAdapterRunnable(this));
	}
}
