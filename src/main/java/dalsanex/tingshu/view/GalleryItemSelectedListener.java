package dalsanex.tingshu.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * 开始定时任务
 * 
 */
final class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {
    private GalleryItemSelectedListener(final AdGalleryImageViews gallery) {
        this.gallery = gallery;
    }

    // 供AdGalleryImageViews创建实例的构造方法
    GalleryItemSelectedListener(final AdGalleryImageViews gallery, final byte unused) {
        this(gallery);
    }

    final AdGalleryImageViews gallery;

    @Override
    public final void onItemSelected(final AdapterView<?> parent,
            final View view, final int position, final long id) {
        // Landing on a padding copy waits off the UI thread before the handler swaps to the real
        // item. Any other position restarts the timer. A single image has no padding copies.
        this.gallery.mSelectIndexInt = position;
        final boolean padded = this.gallery.mImageSizeInt > 1;
        // 在滑动到第一页or最后一页，使停顿一段时间
        if (padded && (position == 0 || position == this.gallery.mImageSizeInt - 1)) {
            // 在当前线程下，启动新的线程
            final Thread t = new Thread(new DelayedGalleryScrollRunnable(this));
            t.start();
        } else {
            this.gallery.setTimerStart();
        }

        // Padding copies are never reported. Reported positions are shifted down by one so callers
        // see indices into the original image array, e.g. position 1 is image 0; a single image
        // is reported as 0.
        if (this.gallery.mOnItemSelectedListener != null) {
            if (!padded || position != 0
                    && position != this.gallery.mImageSizeInt - 1) {
                // 实现回调方法
                this.gallery.mOnItemSelectedListener
                        .onItemSelected(parent, view, padded ? position - 1 : position, id);
            }
        }
    }

    @Override
    public final void onNothingSelected(final AdapterView<?> parent) {
    }

}
