/*
 * Toggles whether the current book is a favorite in the local database. The activity's flag and
 * the star icon are updated from the database result, and a notification-update broadcast goes out
 * so other views can refresh.
 */
package dalsanex.tingshu.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import dalsanex.tingshu.utils.LocalDatabase;
import dalsanex.tingshutov.R;

final class FavoriteClickListener implements View.OnClickListener
{
	final ViewPagerBookDetailTabActivity activity;

	FavoriteClickListener(ViewPagerBookDetailTabActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		if (activity.favorited)
		{
			// The flag is the negation of the removal result, so a failed removal leaves the book
			// shown as favorited.
			activity.favorited = !LocalDatabase.getInstance().removeFavorite((long) activity.bookId);
			activity.updateFavoriteIcon(activity.favorited);
		}
		else
		{
			// The flag follows the add result, so a failed add leaves the book shown as not
			// favorited, with the fail toast.
			activity.favorited = LocalDatabase.getInstance().addFavorite((long) activity.bookId);
			activity.updateFavoriteIcon(activity.favorited);
			if (activity.favorited)
			{
				Toast.makeText(activity, R.string.toast_add_favorites_success, Toast.LENGTH_SHORT)
						.show();
			}
			else
			{
				Toast.makeText(activity, R.string.toast_add_favorites_fail, Toast.LENGTH_SHORT)
						.show();
			}
		}
		// The broadcast is sent on both paths, whether or not the database call succeeded.
		Intent intent = new Intent("dalsanex.tingshu.musicservicecommand.notification.update");
		activity.sendBroadcast(intent);
	}
}
