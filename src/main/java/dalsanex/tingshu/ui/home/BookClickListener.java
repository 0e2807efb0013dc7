/*
 * Opens the detail screen for a tapped favorite. The row's name, id, section count and comment
 * count go in as extras, and the update flag is cleared in LocalDatabase.
 */
package dalsanex.tingshu.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import dalsanex.tingshu.ui.ViewPagerBookDetailTabActivity;
import dalsanex.tingshu.utils.LocalDatabase;

import java.util.Map;

/**
 * 收藏夹 - 点击收藏的书，打开书籍详情并清除其更新标记
 */
final class BookClickListener implements AdapterView.OnItemClickListener {
	final FavoritesFragment fragment;

	BookClickListener(FavoritesFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Ignores taps on positions past the end of favorites, so a list that shrank before the
		// click cannot throw.
		if (position >= fragment.favorites.size()) {
			return;
		}
		Map<String, Object> book = fragment.favorites.get(position);
		// The id is stored as a Long. It is used as a long for the database reset but narrowed to
		// int for the extra, so ids above Integer.MAX_VALUE wrap.
		long bookId = (Long) book.get("bookid");
		Intent intent = new Intent();
		intent.setClass(fragment.context, ViewPagerBookDetailTabActivity.class);
		intent.putExtra("title", (String) book.get("name"));
		intent.putExtra("bookid", (int) bookId);
		intent.putExtra("sections", (Integer) book.get("sections"));
		intent.putExtra("commentcount", (Integer) book.get("commentcount"));
		// Only the database row is reset. The in-memory map keeps its updatestatus until favorites
		// is reloaded.
		LocalDatabase.getInstance().resetFavoriteUpdateStatus(bookId);
		fragment.startActivity(intent);
	}
}
