/*
 * Background step after an avatar upload returns a key: calls ServerApi.editUserCover for the
 * account's .jpg name, then hands the boolean result and the image Uri to
 * AvatarUploadResultRunnable on the UI thread.
 */
package dalsanex.tingshu.ui;

import android.net.Uri;

import dalsanex.tingshu.data.ServerApi;

final class AvatarSaveThread extends Thread {
	final AvatarUploadCallback callback;
	private final Uri uri;
	
	AvatarSaveThread(AvatarUploadCallback callback, Uri uri) {
		this.callback = callback;
		this.uri = uri;
	}
	
	public final void run() {
	  	final boolean editUserCover = ServerApi.editUserCover(callback.moreActivity, callback.moreActivity.account + ".jpg");
	  	callback.moreActivity.runOnUiThread(new AvatarUploadResultRunnable(this, editUserCover, uri));
	}
}
