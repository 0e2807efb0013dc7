/*
 * Opens DownloadedDirActivity for a tapped HomeMyResource row, passing the row's bookid and, as
 * the title extra, its author entry. Position indexes downloadedItems directly, and each entry
 * must be a map with a Long bookid and a String author.
 */
package dalsanex.tingshu.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

final class MyResourceItemClickListener implements AdapterView.OnItemClickListener {
	private final HomeMyResource resource;
	
	MyResourceItemClickListener(HomeMyResource resource) {
		this.resource = resource;
	}
	
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(this.resource.getApplicationContext(), DownloadedDirActivity.class);
		intent.putExtra("bookid", (Long)((Map) resource.downloadedItems.get(position)).get("bookid"));
		intent.putExtra("title", (String)((Map) resource.downloadedItems.get(position)).get("author"));
		resource.startActivity(intent);
	}

}
