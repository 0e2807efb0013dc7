/*
 * Opens the book detail screen for one of the ranking header's books, chosen by the position set
 * after construction.
 */
package dalsanex.tingshu.ui.home;

import android.content.Intent;
import android.view.View;

import dalsanex.tingshu.model.BookRecord;
import dalsanex.tingshu.ui.ViewPagerBookDetailTabActivity;

/**
 * Click listener for a ranking book in the header.
 */
final class RankingBookClickListener implements View.OnClickListener {
    /**
     * Index into owner.rankingBooks. It stays 0 until setPosition is called.
     */
    private int position;

    final RankingListFragment owner;

    RankingBookClickListener(RankingListFragment _owner) {
        owner = _owner;
    }

    public final void setPosition(int _position) {
        position = _position;
    }

    public final void onClick(View v) {
        BookRecord book = (BookRecord)owner.rankingBooks.get(position);
        
        // The extras title, bookid, sections and commentcount take the record's title, downloaded,
        // total and status values.
        Intent intent = new Intent();
        intent.setClass(owner.context, ViewPagerBookDetailTabActivity.class);
        intent.putExtra("title", book.getTitle());
        intent.putExtra("bookid", book.getDownloaded());
        intent.putExtra("sections", book.getTotal());
        intent.putExtra("commentcount", book.getStatus());
        owner.startActivity(intent);
    }

}
