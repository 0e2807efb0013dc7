/*
 * Switch-account button on HomeMore: opens UserLoginActivity with switch_account set to true, for
 * a result with request code 0 instead of the 6 the login and register buttons use.
 */
package dalsanex.tingshu.ui;

import android.content.Intent;
import android.view.View;

final class SwitchAccountClickListener implements View.OnClickListener {
	private final HomeMore moreActivity;
	
	SwitchAccountClickListener(HomeMore moreActivity) {
		this.moreActivity = moreActivity;
	}
	
	public final void onClick(View v) {
    	Intent intent = new Intent();
		intent.setClass(this.moreActivity, UserLoginActivity.class);
		intent.putExtra("switch_account", true);
		this.moreActivity.startActivityForResult(intent, 0);
	}
}
