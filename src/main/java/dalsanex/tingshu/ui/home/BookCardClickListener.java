/*
 * Doubles as the view holder of a book card and as its click handler: it keeps the card's cover,
 * name and author views, and TopicBookAdapter writes the card's group and item positions into it
 * on each bind. A click looks up that item in the host's topic list and opens the book detail
 * screen with the item's name and numbers as extras.
 */
package dalsanex.tingshu.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dalsanex.tingshu.model.MediaAsset;
import dalsanex.tingshu.model.PlaylistGroup;
import dalsanex.tingshu.ui.ViewPagerBookDetailTabActivity;

final class BookCardClickListener implements View.OnClickListener {
    public ImageView coverImage;
    public TextView nameText;
    public TextView authorText;

    private int itemIndex;
    private int groupIndex;
    final HomeTopicFragment host;

    private BookCardClickListener(HomeTopicFragment host) {
        this.host = host;
    }

    BookCardClickListener(HomeTopicFragment host, byte marker) {
        this(host);
    }

    public final void setItemIndex(int index) {
        itemIndex = index;
    }

    public final void setGroupIndex(int index) {
        groupIndex = index;
    }

    @Override
    public final void onClick(View view) {
        // Both indices are read at click time, so a recycled card opens whatever it was last bound
        // to.
        MediaAsset asset = (MediaAsset) ((PlaylistGroup) host.topics.get(groupIndex)).getItems().get(itemIndex);
        Intent intent = new Intent();
        intent.setClass(host.context, ViewPagerBookDetailTabActivity.class);
        intent.putExtra("title", asset.getName());
        intent.putExtra("bookid", asset.getKind());
        intent.putExtra("sections", asset.getWidth());
        intent.putExtra("commentcount", asset.getHeight());
        host.startActivity(intent);
    }
}
