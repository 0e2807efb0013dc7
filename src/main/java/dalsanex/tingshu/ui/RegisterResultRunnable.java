/*
 * Reports the registration outcome on the UI thread. After closing the progress dialog it reads
 * the shared success flag. On success it shows a toast and finishes the screen; on failure it
 * shows a toast and the screen stays open.
 */
package dalsanex.tingshu.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import dalsanex.tingshutov.R;

final class RegisterResultRunnable implements Runnable
{
	final RegisterThread thread;

	RegisterResultRunnable(RegisterThread thread)
	{
		this.thread = thread;
	}

	@Override
	public final void run()
	{
		UserRegisterActivity.dismissProgressDialog(thread.activity);
		// RegisterThread writes this static flag just before it posts this runnable.
		if (UserRegisterActivity.registerSucceeded)
		{
			Intent intent = new Intent();
			// The result is set before finish so that the calling screen receives it.
			thread.activity.setResult(Activity.RESULT_CANCELED, intent);
			Toast.makeText(thread.activity, R.string.toast_logon_registersuccess,
					Toast.LENGTH_SHORT).show();
			thread.activity.finish();
		}
		else
		{
			Toast.makeText(thread.activity, R.string.toast_logon_registerfailed, Toast.LENGTH_SHORT)
					.show();
		}
	}
}
