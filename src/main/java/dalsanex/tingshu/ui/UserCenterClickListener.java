/*
 * Opens UserCenter from HomeMore with a plain startActivity on the application context, so, unlike
 * the login buttons, no result comes back.
 */
package dalsanex.tingshu.ui;

import android.content.Intent;
import android.view.View;

final class UserCenterClickListener implements View.OnClickListener {
	private final HomeMore moreActivity;
	
	UserCenterClickListener(HomeMore moreActivity) {
		this.moreActivity = moreActivity;
	}
	
	public final void onClick(View v) {
    	Intent intent = new Intent();
		intent.setClass(this.moreActivity.getApplicationContext(), UserCenter.class);
		this.moreActivity.startActivity(intent);							
	}
}
