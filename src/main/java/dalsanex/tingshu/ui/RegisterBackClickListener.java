/*
 * Makes the back button on the registration screen act like the system back key by calling
 * onBackPressed.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class RegisterBackClickListener implements View.OnClickListener
{
	final UserRegisterActivity activity;

	RegisterBackClickListener(UserRegisterActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		activity.onBackPressed();
	}
}
