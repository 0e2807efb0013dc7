/*
 * Runs on the Timer's thread and advances the shared selection index. When it reaches the last
 * padding index it wraps to 1; with size 5, 3 becomes 4, which becomes 1. It then posts message 0
 * so the handler changes the gallery.
 */
package dalsanex.tingshu.view;

import java.util.TimerTask;

/**
 * 动画任务的实现
 * 
 */
final class GalleryTimerTask extends TimerTask {
        GalleryTimerTask(final AdGalleryImageViews gallery) {
            this.gallery = gallery;
        }

        final AdGalleryImageViews gallery;

        @Override
        public final void run() {
            this.gallery.mSelectIndexInt++;
            if (this.gallery.mSelectIndexInt == this.gallery.mImageSizeInt - 1) {
                this.gallery.mSelectIndexInt = 1;
            }
            this.gallery.mHandler.sendEmptyMessage(0);
        }
    }
