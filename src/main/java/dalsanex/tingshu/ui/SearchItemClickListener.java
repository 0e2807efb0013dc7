/*
 * Opens the book detail screen for a tapped search result. The title, id, section count and
 * comment count are copied from the activity's items list into the intent extras.
 */
package dalsanex.tingshu.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import dalsanex.tingshu.utils.LocalDatabase;

import java.util.Map;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position,
                                  long id) {
        Intent intent = new Intent();
        intent.setClass(activity.getApplicationContext(),
                ViewPagerBookDetailTabActivity.class);
        // position indexes items directly, with no header offset; subtypeid, sections and
        // commentcount must be Integers, or the unboxing casts throw.
        int bookid = (Integer) activity.items.get(position).get("subtypeid");

        LocalDatabase dbInstance = LocalDatabase.getInstance();
        // The book's stored version is reset in the local database before the detail screen
        // starts.
        dbInstance.resetBookVersion(bookid);

        intent.putExtra("title", (String) activity.items.get(position).get("name"));
        intent.putExtra("bookid", bookid);
        intent.putExtra("sections", (Integer) activity.items.get(position)
                .get("sections"));
        intent.putExtra("commentcount", (Integer) activity.items.get(position)
                .get("commentcount"));
        activity.startActivity(intent);
    }
}
