/*
 * Volatile flags let other threads call cancel or pause while run polls them. A task starts queued
 * and not running until markStarted. markFinished clears only running, so a finished task is
 * neither queued nor running.
 */
package dalsanex.tingshu.download;

/**
 * 下载任务的状态：排队中、运行中、已取消、已暂停（暂停即移除任务）。
 * markStarted 由 onTaskStarted 调用，之后任务不再算作排队。
 */
public abstract class Task implements Runnable {

	private volatile boolean queued = true;
	private volatile boolean running = false;
	volatile boolean cancelled = false;
	volatile boolean paused = false;

	public final boolean isQueued() {
		return queued;
	}

	public final boolean isRunning() {
		return running;
	}

	public final boolean isCancelled() {
		return cancelled;
	}

	public final void cancel() {
		cancelled = true;
	}

	public final void pause() {
		paused = true;
	}

	public final void markStarted() {
		queued = false;
		running = true;
	}

	final void markFinished() {
		running = false;
	}
}
