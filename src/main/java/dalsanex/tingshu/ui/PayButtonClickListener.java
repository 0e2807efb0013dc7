/*
 * Click listener shared by the recharge buttons, acting on the view id. Commit submits the
 * recharge, cancel finishes the activity, and any other id does nothing.
 */
package dalsanex.tingshu.ui;

import android.view.View;

import dalsanex.tingshutov.R;

final class PayButtonClickListener implements View.OnClickListener
{
	final YibaoPayActivity owner;

	PayButtonClickListener(YibaoPayActivity activity)
	{
		owner = activity;
	}

	@Override
	public final void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.btn_recharge_commit:
				owner.submitRecharge();
				break;
			case R.id.btn_recharge_cancel:
				owner.finish();
		}
	}
}
