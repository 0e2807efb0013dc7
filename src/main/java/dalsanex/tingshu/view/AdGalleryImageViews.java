/*
 * Auto-rotating banner Gallery. Package-private fields are shared with GalleryHandler,
 * GalleryImageAdapter, GalleryItemSelectedListener and GalleryTimerTask. setTimerStart starts a
 * fresh 4-second daemon Timer when there is more than one item, and setTimerCancel stops it.
 */
package dalsanex.tingshu.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.Gallery;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.Timer;

/**
 * 自动轮播的广告画廊. 图片多于一张时首尾各加一张, 以便循环滚动(见GalleryImageAdapter)
 */
public class AdGalleryImageViews extends Gallery {
	/** 切换图片的消息处理 */
	Handler mHandler = new GalleryHandler(this);
	/** 当前选中的位置 */
	int mSelectIndexInt;
	/** 适配器中的图片数(含首尾补上的两张) */
	int mImageSizeInt;
	DisplayImageOptions mDisplayImageOptions;
	/** 使用者的选中监听器, 收到的位置是原图片数组中的下标 */
	AdapterView.OnItemSelectedListener mOnItemSelectedListener;
	private Timer mTimer;

	public AdGalleryImageViews(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemSelectedListenerOther(AdapterView.OnItemSelectedListener listener) {
		this.mOnItemSelectedListener = listener;
	}

	public void setDisplayImageOptions(DisplayImageOptions options) {
		this.mDisplayImageOptions = options;
	}

	/**
	 * mImageSizeInt is checked after setAdapter, so it must be set during GalleryImageAdapter
	 * construction. Index 1 is the first real image when padding items exist.
	 */
	public void setImageAdapter(Context context, String[] imageUrls) {
		setAdapter(new GalleryImageAdapter(this, context, imageUrls));
		// 从第一张真正的图片开始(先于监听器设置, 选中回调在布局后才发出)
		if (mImageSizeInt > 1) {
			setSelection(1);
		}
		setOnItemSelectedListener(new GalleryItemSelectedListener(this, (byte) 0));
	}

	/** 开始(重新开始)自动轮播 */
	public void setTimerStart() {
		// Cancelling first keeps only one Timer running. A cancelled java.util.Timer cannot be
		// rescheduled, so a new one is created each time.
		setTimerCancel();
		if (mImageSizeInt > 1) {
			// A daemon Timer, whose task first runs after 4000 ms and then every 4000 ms.
			mTimer = new Timer(true);
			mTimer.schedule(new GalleryTimerTask(this), 4000L, 4000L);
		}
	}

	/** 停止自动轮播 */
	public void setTimerCancel() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
	}
}
