/*
 * Starts a minimum-priority thread that runs its own Looper. The constructor blocks until that
 * looper exists, so quitLooper can be called any time after construction.
 */
package dalsanex.tingshu.ui;

import android.os.Looper;

final class LooperThread implements Runnable
{
	private Looper looper;
	final ViewPagerSongList owner;
	private final Object lock;

	LooperThread(ViewPagerSongList songList, String threadName)
	{
		owner = songList;
		lock = new Object();
		Thread thread = new Thread((ThreadGroup) null, this, threadName);
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
		Object monitor = lock;
		// Waits on lock in a loop, so spurious wakeups and interrupts just check looper again.
		synchronized (monitor)
		{
			Looper current;
			// wait until the new thread has prepared its looper
			while (true)
			{
				current = looper;
				if (current != null)
				{
					break;
				}

				try
				{
					lock.wait();
				}
				catch (InterruptedException e)
				{
					;
				}

			}
		}

	}

	public final void quitLooper()
	{
		looper.quit();
	}

	@Override
	public final void run()
	{
		Object monitor = lock;
		// The looper is stored and waiters are notified under the same lock, so the constructor
		// can't miss the notify between its check and its wait.
		synchronized (monitor)
		{
			Looper.prepare();
			Looper prepared = Looper.myLooper();
			looper = prepared;
			lock.notifyAll();
		}

		Looper.loop();
	}
}
