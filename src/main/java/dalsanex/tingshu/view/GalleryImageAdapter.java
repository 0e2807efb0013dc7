/*
 * Supplies the gallery's image views and sets gallery.mImageSizeInt, which the handler, timer task
 * and selection listener all read. With more than one image, the URL array is padded at both ends
 * so scrolling past either end lands on a copy that the handler then swaps for the real item. Each
 * view loads its URL through the shared ImageLoader instance.
 */
package dalsanex.tingshu.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 界面适配器的实现
 * 
 */
final class GalleryImageAdapter extends BaseAdapter {

    public GalleryImageAdapter(final AdGalleryImageViews gallery, final Context context, final String[] images) {
        this.gallery = gallery;
        this.context = context;
        // A null images array throws here. An empty array gives a size of 0 and an adapter with no
        // items.
        int length = images.length;
        // 当图片为1张时，不循环滚动
        if (length > 1) {
            // Example: [A, B, C] becomes [C, A, B, C, A] and mImageSizeInt becomes 5, so real
            // images sit at indexes 1 to 3.
            this.gallery.mImageSizeInt = length + 2;
            this.imageUrls = new String[this.gallery.mImageSizeInt];
            //这样做的目的是为了循环显示
            this.imageUrls[0] = images[length - 1];
            for (int i = 0; i < length; i++) {
                this.imageUrls[i + 1] = images[i];
            }
            this.imageUrls[length + 1] = images[0];
        } else {
            // A single image is copied without padding and the size stays 1.
            this.gallery.mImageSizeInt = length;
            this.imageUrls = new String[this.gallery.mImageSizeInt];
            for (int i = 0; i < length; i++) {
                this.imageUrls[i] = images[i];
            }
        }
    }

    final AdGalleryImageViews gallery;

    /** gallery显示的Url */
    private String[] imageUrls;
    /** 容器 */
    private Context context;

    @Override
    public final int getCount() {
        return this.imageUrls.length;
    }

    @Override
    public final Object getItem(final int position) {
        // Returns the position itself, not the URL, so callers cannot get the image address from
        // getItem.
        return position;
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, final View convertView,
            final ViewGroup parent) {
        // Builds a new view on each call and ignores convertView. The tag records the adapter
        // position, including padding positions.
        final ImageView imageView = new ImageView(this.context);
        imageView.setTag(position);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        //该行是为了对图片进行显示
        ImageLoader.getInstance().displayImage(this.imageUrls[position], imageView, this.gallery.mDisplayImageOptions);
        imageView.setLayoutParams(new Gallery.LayoutParams(
                Gallery.LayoutParams.FILL_PARENT, Gallery.LayoutParams.FILL_PARENT));
        return imageView;
    }

}
