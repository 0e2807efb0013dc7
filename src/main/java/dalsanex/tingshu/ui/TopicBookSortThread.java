/*
 * Background thread that loads topic data with the activity's current sort value, then posts a
 * TopicBookListRefresher to the UI thread.
 */
package dalsanex.tingshu.ui;

final class TopicBookSortThread extends Thread {
	final TopicBookListActivity activity;
	
	TopicBookSortThread(TopicBookListActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public final void run() {
		long onlineTopicId = activity.topicId;
		TopicBookListActivity.loadTopicData(activity, activity.sort);

		activity.runOnUiThread(new TopicBookListRefresher(this));
    }
}
