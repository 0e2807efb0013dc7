/*
 * Validates the book request form when submit is clicked and starts AskBooksSubmitThread only if
 * every check passes. Each failed check shows its own toast and stops at the first failure. The
 * form fields are read from static fields of MoreAboutAskBooks.
 */
package dalsanex.tingshu.ui;

import android.view.View;
import android.widget.Toast;

import dalsanex.tingshutov.R;

final class AskBooksSubmitListener implements View.OnClickListener {
	
	final MoreAboutAskBooks activity;
	
	AskBooksSubmitListener(
			final MoreAboutAskBooks activity) {
		
		this.activity = activity;
		
	}
	
	@Override
	public final void onClick(
			View view) {
		
		// Each field is trimmed, then every remaining ASCII space is removed, so " A B " becomes
		// "AB"; the length limits below count characters after this step.
		String bookName = MoreAboutAskBooks.bookNameInput.getText().toString().trim().replaceAll(" ", "");
		String announcerName = MoreAboutAskBooks.announcerNameInput.getText().toString().trim().replaceAll(" ", "");
		String authorName = MoreAboutAskBooks.authorNameInput.getText().toString().trim().replaceAll(" ", "");
		String notes = MoreAboutAskBooks.qqInput.getText().toString().trim().replaceAll(" ", "");
		
		// An empty book name, including one typed as only spaces, blocks the submit.
		if ( bookName == null || bookName.length() == 0 ) {
			
			Toast.makeText(this.activity, R.string.toast_input_wanted_book_name, Toast.LENGTH_SHORT).show();
			
			return ;
		}
		
		// The book name must be under 10 characters: 9 passes, 10 is rejected.
		if ( bookName.length() >= 10 ) {
			
			Toast.makeText(this.activity, R.string.toast_input_wanted_book_name_toolong, Toast.LENGTH_SHORT).show();
			
			return ;
		}
		
		// Announcer and author may be empty and allow at most 5 characters each.
		if ( announcerName.length() > 5 ) {
			
			Toast.makeText(this.activity, R.string.toast_input_wanted_book_announcername_toolong, Toast.LENGTH_SHORT).show();
			
			return ;
		}
		
		if ( authorName.length() > 5 ) {
			
			Toast.makeText(this.activity, R.string.toast_input_wanted_book_authorname_toolong, Toast.LENGTH_SHORT).show();
			
			return ;
		}
		
		// The progress dialog opens before the thread starts; AskBooksResultTask closes it.
		MoreAboutAskBooks.showProgressDialog(this.activity);
		new AskBooksSubmitThread(this, bookName, announcerName, authorName, notes).start();
		
	}
	
}
