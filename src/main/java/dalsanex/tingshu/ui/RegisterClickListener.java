/*
 * Register button on HomeMore: opens UserRegisterActivity for a result with request code 6, the
 * same code LoginClickListener uses.
 */
package dalsanex.tingshu.ui;

import android.content.Intent;
import android.view.View;

final class RegisterClickListener implements View.OnClickListener {
	private final HomeMore moreActivity;
	
	RegisterClickListener(HomeMore moreActivity) {
		this.moreActivity = moreActivity;
	}
	
	public final void onClick(View v) {
    	Intent intent = new Intent();
		intent.setClass(this.moreActivity, UserRegisterActivity.class);
		this.moreActivity.startActivityForResult(intent, 6);
	}
}
