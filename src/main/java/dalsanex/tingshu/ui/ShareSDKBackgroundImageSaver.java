/*
 * Downloads the share image from activity.shareImageUrl and saves it as a JPEG in the ShareSDK
 * cache folder, storing the file path in activity.shareSiteUrl. Any error is printed and stops the
 * save at the point it was reached; both streams are closed in the finally block.
 */
package dalsanex.tingshu.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import dalsanex.tingshu.data.AdvertCache;
import dalsanex.tingshu.utils.NetworkUtils;

import cn.sharesdk.framework.utils.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

final class ShareSDKBackgroundImageSaver implements Runnable {
	final ShareSDKActivity activity;
	
	ShareSDKBackgroundImageSaver(ShareSDKActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void run() {
        Bitmap bitmap;
        FileOutputStream fos = null;
        InputStream in = null;
        try {
            String dirPath = R.getCachePath(activity, null);
            // The path is set on the activity before the download, so it is set even if the
            // download fails.
            activity.shareSiteUrl = dirPath + "pic_glance_back.jpg";
            File file = new File(activity.shareSiteUrl);
            // Deleting the old copy first means a failed download leaves no earlier image under
            // this name.
            if (file.exists()) {
                file.delete();
            }

            NetworkUtils.createParentDirs(activity.shareSiteUrl);

            in = AdvertCache.openUrlStream(activity.shareImageUrl);
            // decodeStream returns null for data it cannot read; the compress call below then
            // throws into the catch.
            bitmap = BitmapFactory.decodeStream(in);

            fos = new FileOutputStream(file);

            // Quality 100 is the highest JPEG quality setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }
}
