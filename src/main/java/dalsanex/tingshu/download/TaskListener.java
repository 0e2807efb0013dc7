/*
 * Callbacks from a Task's run method; the progress callback passes the total bytes written so far.
 */
package dalsanex.tingshu.download;

/**
 * 下载任务的回调，在任务所在的线程中调用。
 */
public interface TaskListener {

	void onTaskStarted(Task task);

	void onTaskProgress(Task task, long totalSize);

	void onTaskCompleted(Task task);

	void onTaskFailed(Task task, Throwable throwable);

	void onTaskCancelled(Task task);

	void onTaskRemoved(Task task);
}
