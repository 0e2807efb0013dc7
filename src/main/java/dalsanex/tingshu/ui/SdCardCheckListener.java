/*
 * Avatar click on HomeMore: shows the photo picker only when external storage reports
 * MEDIA_MOUNTED; any other state, including a read-only mount, gets the no-sdcard toast instead.
 */
package dalsanex.tingshu.ui;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import dalsanex.tingshutov.R;

final class SdCardCheckListener implements View.OnClickListener {
	private final HomeMore moreActivity;
	
	SdCardCheckListener(HomeMore moreActivity) {
		this.moreActivity = moreActivity;
	}
	
	public final void onClick(View v) {
    	String sdState = Environment.getExternalStorageState();
    	if (sdState.equals(Environment.MEDIA_MOUNTED)) {
    		this.moreActivity.showPhotoPickerDialog();
        }
    	else {
    		Toast.makeText(this.moreActivity, R.string.setting_no_sdcard, Toast.LENGTH_SHORT).show();
    	}
	}
}
