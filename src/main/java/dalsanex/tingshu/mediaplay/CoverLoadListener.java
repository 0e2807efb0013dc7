/*
 * Image-loader callback that stores a loaded cover in the service and refreshes the notification;
 * a null bitmap leaves the previous cover in place.
 */
package dalsanex.tingshu.mediaplay;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 书的封面加载完成后更新通知栏图标
 */
final class CoverLoadListener extends SimpleImageLoadingListener
{
	final MediaPlaybackService service;

	CoverLoadListener(MediaPlaybackService service)
	{
		this.service = service;
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
	{
		if (loadedImage != null)
		{
			service.coverBitmap = loadedImage;
			service.updateNotification();
		}
	}
}
