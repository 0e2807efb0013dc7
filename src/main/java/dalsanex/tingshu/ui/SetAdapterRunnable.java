/*
 * Runs on the UI thread to attach the activity's adapter to its list view, then calls
 * onListLoaded.
 */
package dalsanex.tingshu.ui;

final class SetAdapterRunnable implements Runnable {

	final AdapterSetThread setThread;

	SetAdapterRunnable(AdapterSetThread setThread) {
		this.setThread = setThread;
	}

	@Override
	public final void run() {
		setThread.activity.listView.setAdapter(setThread.activity.adapter);
		setThread.activity.onListLoaded();
	}

}
