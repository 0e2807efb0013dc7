/*
 * Runs on the UI thread as the last step of the avatar upload chain started by
 * AvatarUploadCallback. It stores isUploadOk as yes or no from the editUserCover result and shows
 * the matching toast. In both cases it then shows the picked image and dismisses the progress
 * dialog that AvatarUploadCallback left open.
 */
package dalsanex.tingshu.ui;

import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import dalsanex.tingshutov.R;

final class AvatarUploadResultRunnable implements Runnable {
	private final AvatarSaveThread thread;
	private final boolean editUserCover;
	private final Uri uri;
	
	AvatarUploadResultRunnable(AvatarSaveThread thread, boolean editUserCover, Uri uri) {
		this.thread = thread;
		this.editUserCover = editUserCover;
		this.uri = uri;
	}
	
	public final void run() {
  	if(this.editUserCover){
  		SharedPreferences.Editor editor = thread.callback.moreActivity.accountPrefs.edit();
  		editor.putString("isUploadOk", "yes");
  		editor.commit();
		  // upload successfully
	      Toast.makeText(thread.callback.moreActivity, R.string.toast_update_user_upload_ok,Toast.LENGTH_SHORT).show();
  		}else{
  			SharedPreferences.Editor editor = thread.callback.moreActivity.accountPrefs.edit();
      		editor.putString("isUploadOk", "no"); // 代表存储失败，需要用户手动重传，页面中的存储
      		editor.commit();
		  // upload failed, require customer to re-upload user cover again
      	  Toast.makeText(thread.callback.moreActivity, R.string.toast_update_user_upload_err, Toast.LENGTH_LONG).show();
  	  }
  	
  	// The picked image is shown even when the server update failed; only isUploadOk = no records
  	// the failure.
  	thread.callback.moreActivity.avatarImage.setImageURI(uri);
  	HomeMore.dismissProgressDialog(thread.callback.moreActivity);
  	
  }
}
