/*
 * Runs on its own thread so the 300 ms pause does not block the caller. It then posts message 0 to
 * the gallery's handler, which moves the selection. If the sleep is interrupted, no message is
 * sent.
 */
package dalsanex.tingshu.view;

/**
 * 延迟滚动界面的Runnable
 * 
 */
final class DelayedGalleryScrollRunnable implements Runnable {
    DelayedGalleryScrollRunnable(final GalleryItemSelectedListener listener) {
        this.listener = listener;
    }

    final GalleryItemSelectedListener listener;

    @Override
    public final void run() {
        try {
        	// 停顿300毫秒后再切换
            Thread.sleep(300L);
            this.listener.gallery.mHandler.sendEmptyMessage(0);
        } catch (final InterruptedException e) {
            e.printStackTrace();
        }
    }
}
