/*
 * Dialog button on Home that opens UserLoginActivity with from_home_activity set to true, then
 * dismisses the dialog and finishes Home, taking it off the back stack.
 */
package dalsanex.tingshu.ui;

import android.content.DialogInterface;
import android.content.Intent;

final class LoginPromptListener implements DialogInterface.OnClickListener {
	private final Home home;
	
	LoginPromptListener(Home home) {
		this.home = home;
	}
	
	public final void onClick(DialogInterface dialog, int whichButton) {
		Intent intent = new Intent(this.home, UserLoginActivity.class);
		intent.putExtra("from_home_activity", true);
		this.home.startActivity(intent);
		dialog.dismiss();
		this.home.finish();
	}

}
