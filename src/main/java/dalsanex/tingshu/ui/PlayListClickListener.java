/*
 * Opens the chapter list for the current book, passing its title, id, section count and page. When
 * a play-history record exists, it adds where to resume. It also clears the book's favorite and
 * recent update flags before the list starts.
 */
package dalsanex.tingshu.ui;

import android.content.Intent;
import android.view.View;

import dalsanex.tingshu.model.PlayHistoryRecord;
import dalsanex.tingshu.model.ProgramInfo;
import dalsanex.tingshu.utils.LocalDatabase;

final class PlayListClickListener implements View.OnClickListener
{
	final ViewPagerBookDetailTabActivity activity;

	PlayListClickListener(ViewPagerBookDetailTabActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		// To phase list for the book
		Intent intent = new Intent();
		intent.setClass(activity.getApplicationContext(), ViewPagerSongList.class);
		intent.putExtra("title", activity.title);
		intent.putExtra("bookid", activity.bookId);
		intent.putExtra("sections", activity.sectionCount);
		intent.putExtra("from_book_detail", true);
		// This page from the current tab is replaced below when a history record exists.
		intent.putExtra("pageNumber", activity.tabIndex);

		// Check play-position
		PlayHistoryRecord recentItem = LocalDatabase.getInstance().getRecentItemByParentUrl(
				String.valueOf(activity.bookId));
		if (recentItem != null)
		{
			// Replaces the tab-based pageNumber with the page the latest playback was on.
			intent.putExtra("pageNumber", recentItem.getPageNum());
			// Play history record is the chapters starting from index 1 and start play pos starts
			// from 0.
			intent.putExtra("startPlayPos", recentItem.getListPos() - 1);
			intent.putExtra("playpos", recentItem.getPlayPos());
		}

		ProgramInfo book = LocalDatabase.getInstance().getBookDetail(activity.bookId);
		if (book != null)
		{
			// The book's total is passed as book_sort_type only when the book is in the local
			// database; otherwise the extra is left out.
			intent.putExtra("book_sort_type", book.getTotal());
		}
		// Both flags are reset for this book before the list activity starts.
		LocalDatabase.getInstance().resetFavoriteUpdateStatus((long) activity.bookId);
		LocalDatabase.getInstance().resetRecentUpdateStatus((long) activity.bookId);

		activity.startActivity(intent);
	}
}
