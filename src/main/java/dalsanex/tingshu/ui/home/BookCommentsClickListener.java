/*
 * Handles two clicks on the book comments screen. One opens the comment editor for this book when
 * a network is reachable. The other restarts comment loading from the first page.
 */
package dalsanex.tingshu.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import dalsanex.tingshu.ui.BookCommentsEditActivity;
import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

final class BookCommentsClickListener implements View.OnClickListener {
	
	final BookCommentsFragment owner;
	
	BookCommentsClickListener(BookCommentsFragment _owner) {
		owner = _owner;
	}
	
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.user_comments_line:
				// Without a context neither the toast nor the intent can be built, so the click is
				// ignored.
				if (owner.context != null) {
					if (!NetworkUtils.isNetworkAvailable(owner.context)) {
						Toast.makeText(owner.context, R.string.toast_cannot_commit_comments_without_internet, Toast.LENGTH_SHORT).show();
					} else {
						Intent intent = new Intent(owner.context, BookCommentsEditActivity.class);
						intent.putExtra("bookid", owner.bookId);
						owner.startActivityForResult(intent, 0);
					}
				}
				break;
	
			case R.id.get_all_comments_line:
				// Paging restarts at 0, so the loadComments call below, given 200, begins from the
				// first page.
				owner.pageNo = 0;
				BookCommentsFragment.setDataLoaded(owner);
				owner.footerProgressBar.setVisibility(View.VISIBLE);
				owner.footerText.setText(R.string.book_getting_all_comments);
				owner.loadComments(200);
				break;
		}
		
	}

}
