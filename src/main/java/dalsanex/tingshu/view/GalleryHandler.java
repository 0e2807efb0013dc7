/*
 * Moves the gallery one step per message while keeping the loop illusion. With 3 images the size
 * is 5. Index 0, a copy of the last image, jumps without animation to 3. Index 4, a copy of the
 * first image, jumps to 1. Any other index advances by a simulated right-arrow key press, code 22.
 */
package dalsanex.tingshu.view;

import android.os.Handler;
import android.os.Message;

/**
 * 轮播动画消息的处理
 * 
 */
final class GalleryHandler extends Handler {
    GalleryHandler(final AdGalleryImageViews gallery) {
        this.gallery = gallery;
    }

    final AdGalleryImageViews gallery;

    @Override
	public final void handleMessage(final Message msg) {
        super.handleMessage(msg);
        if (this.gallery.mSelectIndexInt == 0) {
            this.gallery.setSelection(this.gallery.mImageSizeInt - 2, false);
        } else if (this.gallery.mSelectIndexInt == this.gallery.mImageSizeInt - 1) {
            this.gallery.setSelection(1, false);
        } else {
        	// 模拟向右方向键，切换到下一张
            this.gallery.onKeyDown(22, null);
        }
    }
}
