/*
 * Click handler that acts like the back key by calling the screen's onBackPressed.
 */
package dalsanex.tingshu.ui;

import android.view.View;

final class BackClickListener implements View.OnClickListener
{
	final ReComment comment;

	BackClickListener(ReComment recomment)
	{
		super();
		this.comment = recomment;
	}

	public final void onClick(View v)
	{
		this.comment.onBackPressed();
	}
}
