package dalsanex.tingshu.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

final class PhotoPickItemListener implements AdapterView.OnItemClickListener {
	private final HomeMore moreActivity;
	private final Dialog dialog;
	
	PhotoPickItemListener(HomeMore moreActivity, Dialog dialog) {
		this.moreActivity = moreActivity;
		this.dialog = dialog;
	}
	
	/**
	 * Positions are camera 0, album 1, cancel 2. The dialog is dismissed in every case.
	 */
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.dialog.dismiss();
		switch (position) {
			case 0: {
				// 拍照: the photo is written to photoUri and comes back as request 1, which crops it.
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, this.moreActivity.photoUri);
				this.moreActivity.startActivityForResult(intent, 1);
				break;
			}
			case 1: {
				// 相册: pick and crop in one step; the crop is written to photoUri and comes back as request 3.
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				intent.putExtra("crop", "true");
				intent.putExtra("scale", true);
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				intent.putExtra("outputX", 180);
				intent.putExtra("outputY", 180);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, this.moreActivity.photoUri);
				intent.putExtra("return-data", false);
				intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
				intent.putExtra("noFaceDetection", true);
				this.moreActivity.startActivityForResult(intent, 3);
				break;
			}
			default:
				break;
		}
	}
}
