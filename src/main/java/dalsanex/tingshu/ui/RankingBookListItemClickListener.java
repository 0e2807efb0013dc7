/*
 * Opens the detail tabs for the tapped ranking book. It copies the book's name, id, section count
 * and comment count from the activity's items into intent extras.
 */
package dalsanex.tingshu.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class RankingBookListItemClickListener implements AdapterView.OnItemClickListener {

	final RankingBookListActivity activity;
	
	RankingBookListItemClickListener(
		final RankingBookListActivity activity) {

		this.activity = activity;
		
	}

	@Override
	public final void onItemClick(
		AdapterView<?> parent, 
		View view,
		int position, 
		long id) {

		/* 
		 * create the intent to jump
		 */
		Intent intent = new Intent();
		intent.setClass( this.activity.getApplicationContext(), ViewPagerBookDetailTabActivity.class );
		
		// The item's "subtypeid" is sent as the "bookid" extra. Like "sections" and
		// "commentcount", it must hold an Integer, or the cast fails.
		int bookId = (Integer) this.activity.items.get(position).get("subtypeid"); 
		
		intent.putExtra("title", (String) this.activity.items.get(position).get("name"));
		intent.putExtra("bookid", bookId);
		intent.putExtra("sections", (Integer) this.activity.items.get(position).get("sections"));
		intent.putExtra("commentcount", (Integer) this.activity.items.get(position).get("commentcount"));
		
		/* 
		 * jump to details of a certain book
		 */
		this.activity.startActivity(intent);
		
	}

}
