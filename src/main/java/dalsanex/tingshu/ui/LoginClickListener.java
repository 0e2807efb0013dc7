/*
 * Login button on HomeMore: opens UserLoginActivity for a result with request code 6, the same
 * code RegisterClickListener uses.
 */
package dalsanex.tingshu.ui;

import android.content.Intent;
import android.view.View;

final class LoginClickListener implements View.OnClickListener {
	private final HomeMore moreActivity;
	
	LoginClickListener(HomeMore moreActivity) {
		this.moreActivity = moreActivity;
	}
	
	public final void onClick(View v) {
		Intent intent = new Intent();
	    intent.setClass(this.moreActivity, UserLoginActivity.class);
	    this.moreActivity.startActivityForResult(intent, 6);							
	}
}
