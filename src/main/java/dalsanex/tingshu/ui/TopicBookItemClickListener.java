/*
 * Opens book details for a tapped topic row, passing the title, id, section count and comment
 * count from bookList as intent extras.
 */
package dalsanex.tingshu.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

final class TopicBookItemClickListener implements AdapterView.OnItemClickListener {
	final TopicBookListActivity activity;
	
	TopicBookItemClickListener(TopicBookListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// When the header is visible, list positions run one ahead of bookList; for example,
		// position 3 reads bookList.get(2).
		if (!activity.hideHeader) {
			// Do nothing, if click the first item.
			if (position == 0) {
				return;
			}
	
			// Minus one while click the first item more than 0.
			position--;
		}
		intent.setClass(activity.getApplicationContext(), ViewPagerBookDetailTabActivity.class);
		// The subtypeid, sections and commentcount values must be Integers, or the casts throw.
		int bookid = (Integer) activity.bookList.get(position).get("subtypeid");
		intent.putExtra("title", (String) activity.bookList.get(position).get("name"));
		intent.putExtra("bookid", bookid);
		intent.putExtra("sections", (Integer) activity.bookList.get(position).get("sections"));
		intent.putExtra("commentcount", (Integer) activity.bookList.get(position).get("commentcount"));
		activity.startActivity(intent);
	}
}
