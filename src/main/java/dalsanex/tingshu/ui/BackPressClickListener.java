/*
 * Click listener that makes a tap on its view act like the back key, calling onBackPressed on the
 * payment activity.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class BackPressClickListener implements View.OnClickListener
{
	final YibaoPayActivity owner;

	BackPressClickListener(YibaoPayActivity activity)
	{
		owner = activity;
	}

	@Override
	public final void onClick(View view)
	{
		owner.onBackPressed();
	}
}
