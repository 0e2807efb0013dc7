/*
 * Click listener that forwards a tap on its view to DirActivity's onBackPressed.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class DirBackClickListener implements View.OnClickListener
{
	final DirActivity owner;

	DirBackClickListener(DirActivity activity)
	{
		owner = activity;
	}

	@Override
	public final void onClick(View view)
	{
		owner.onBackPressed();
	}
}
