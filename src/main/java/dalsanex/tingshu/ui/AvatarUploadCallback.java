/*
 * Receives the outcome of an avatar upload for HomeMore and decides whether to go on to the
 * server-side cover update. Both result methods first clear moreActivity.uploading. The JSON
 * branch sets isUpload to yes and resets the avatar to the default portrait. If no hash key came
 * back, it records the failure and closes the progress dialog; otherwise it starts
 * AvatarSaveThread, which finishes the chain through AvatarUploadResultRunnable.
 */
package dalsanex.tingshu.ui;

import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import dalsanex.tingshu.utils.Logger;
import dalsanex.tingshutov.R;

import org.json.JSONObject;

final class AvatarUploadCallback extends com.a.a.d {
	final HomeMore moreActivity;
  private final Uri uri;
	
	AvatarUploadCallback(HomeMore moreActivity, Uri uri) {
		this.moreActivity = moreActivity;
		this.uri = uri;
	}
	
	@Override
    public void a(JSONObject ret) {
        moreActivity.uploading = false;
        String key = ret.optString("hash", "");
        String hash = ret.optString("x:a", "");
        
        String jsonUrl = "http://" + HomeMore.uploadHost + "/" + key;
        
        SharedPreferences.Editor isUpload = moreActivity.accountPrefs.edit();
  		isUpload.putString("isUpload", "yes");
  		isUpload.commit();
  		
  		moreActivity.avatarImage.setImageResource(R.drawable.portrait);
        
  		// An empty hash ends the flow here and dismisses the dialog; otherwise the dialog stays
  		// open until AvatarUploadResultRunnable closes it.
  		if ("".equals(key)) {
        	SharedPreferences.Editor editor = moreActivity.accountPrefs.edit();
	      	editor.putString("isUploadOk", "no"); // 代表存储失败，需要用户手动重传，页面中的存储
	      	editor.commit();
	      	
	    	HomeMore.dismissProgressDialog(moreActivity);
	    	Toast.makeText(moreActivity, R.string.toast_update_user_upload_err, Toast.LENGTH_LONG).show();
	    }
        else {
    	  // update the user cover on the server
        	new AvatarSaveThread(AvatarUploadCallback.this, uri).start();
    	}
  	}

  @Override
  public void a(Exception e) {
  	moreActivity.uploading = false;
  	HomeMore.dismissProgressDialog(moreActivity);
  	
      	SharedPreferences.Editor editor = moreActivity.accountPrefs.edit();
      	editor.putString("isUploadOk", "no"); // 代表存储失败，需要用户手动重传，页面中的存储
      	editor.commit();
      	Toast.makeText(moreActivity, R.string.toast_update_user_upload_err, Toast.LENGTH_LONG).show();
      	Logger.logError(Logger.stackTraceToString(e));
  }

  @Override
  public void a(long bytesWritten, long totalSize) {
  	// listener for upload progress bar
  }
}
