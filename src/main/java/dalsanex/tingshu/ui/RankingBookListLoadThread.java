/*
 * Background thread that loads the ranking books off the UI thread, then posts
 * RankingBookListLoadTask to update the screen.
 */
package dalsanex.tingshu.ui;

final class RankingBookListLoadThread extends Thread {
	
	final RankingBookListActivity activity;
	
	RankingBookListLoadThread(
		final RankingBookListActivity activity) {

		super();
		this.activity = activity;
		
	}
	
	@Override
	public final void run() {
		
		RankingBookListActivity.loadBooks(this.activity);
		this.activity.runOnUiThread(new RankingBookListLoadTask(this));
		
	}
	
}
