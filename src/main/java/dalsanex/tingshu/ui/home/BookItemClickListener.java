/*
 * Opens the book detail screen for a tapped entry of the host's ad list, passing the record's
 * title and numbers as intent extras.
 */
package dalsanex.tingshu.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import dalsanex.tingshu.model.BookRecord;
import dalsanex.tingshu.ui.ViewPagerBookDetailTabActivity;

final class BookItemClickListener implements AdapterView.OnItemClickListener {
    final HomeTopicFragment host;

    private BookItemClickListener(HomeTopicFragment host) {
        this.host = host;
    }

    BookItemClickListener(HomeTopicFragment host, byte marker) {
        this(host);
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // List positions are offset by one from the ad list and wrap at both ends: with four ads,
        // position 0 maps to ad 3, position 5 to ad 0 and position 2 to ad 1.
        int step = position - 1;
        if (step == host.ads.size()) {
            step = 0;
        } else if (step == -1) {
            step = host.ads.size() - 1;
        }

        Intent intent = new Intent();
        intent.setClass(host.context, ViewPagerBookDetailTabActivity.class);
        BookRecord record = (BookRecord) host.ads.get(step);
        intent.putExtra("title", record.getTitle());
        intent.putExtra("bookid", record.getDownloaded());
        intent.putExtra("sections", record.getTotal());
        intent.putExtra("commentcount", record.getStatus());
        host.startActivity(intent);
    }
}
