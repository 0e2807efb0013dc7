/*
 * Builds a share message for the current book and opens the share screen with the book's title,
 * message text, cover image and link.
 */
package dalsanex.tingshu.ui;

import android.content.Intent;
import android.view.View;

import dalsanex.tingshu.common.ShareConfig;
import dalsanex.tingshutov.R;

final class ShareClickListener implements View.OnClickListener
{
	final ViewPagerBookDetailTabActivity activity;

	ShareClickListener(ViewPagerBookDetailTabActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		String content;
		// Chooses the message by whether the title already has book-title marks: a title with 《
		// followed later by 》, such as 《X》, uses msg2, and any other title uses msg1.
		if (activity.title.indexOf("《") >= 0 && activity.title.indexOf("》") > activity.title.indexOf("《"))
		{
			content = activity.getString(R.string.book_share_content_msg2, activity.title);
		}
		else
		{
			content = activity.getString(R.string.book_share_content_msg1, activity.title);
		}
		// The link is the configured base URL with the numeric book id appended.
		String url = ShareConfig.baseUrl + activity.bookId;
		// The image URL stays an empty string when the book detail data has not loaded.
		String imgUrl = "";
		if (activity.detailHolder != null)
		{
			imgUrl = activity.detailHolder.getCoverUrl();
		}

		Intent intent = new Intent(activity, ShareSDKActivity.class);	
		intent.putExtra("shareTitle", activity.title);	
		intent.putExtra("shareContent", content);
		intent.putExtra("shareImageUrl", imgUrl);
		intent.putExtra("shareOpenUrl", url);		
		activity.startActivity(intent);
	}
}
