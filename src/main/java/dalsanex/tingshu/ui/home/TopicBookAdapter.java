/*
 * Feeds one topic group's books into its grid, capped at maxCount unless that is 0, and binds each
 * card's cover, name and author. Each card's holder is a BookCardClickListener kept in the view
 * tag; BookTouchListener calls it on release, and it opens the book using the group and item
 * indices written here.
 */
package dalsanex.tingshu.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dalsanex.tingshu.model.MediaAsset;
import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public final class TopicBookAdapter extends BaseAdapter {
    final HomeTopicFragment host;
    private List items;
    private LayoutInflater inflater;
    private Context context;
    private int maxCount;
    private int groupIndex;

    public TopicBookAdapter(HomeTopicFragment host, Context context, List items, int maxCount, int groupIndex) {
        super();
        this.host = host;
        this.context = context;
        this.items = items;
        this.maxCount = maxCount;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.groupIndex = groupIndex;
    }

    @Override
    public final int getCount() {
        // A maxCount of 0 means no cap: with 10 items, a cap of 6 shows 6 and a cap of 0 shows 10,
        // while 4 items with a cap of 6 show 4.
        return maxCount != 0 && maxCount < items.size() ? maxCount : items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself, not the book.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        BookCardClickListener holder;
        View view;
        if (convertView == null) {
            holder = new BookCardClickListener(host, (byte) 0);
            view = inflater.inflate(R.layout.topic_list_gridview_item, null);
            holder.coverImage = (ImageView) view.findViewById(R.id.bookCoverImageView);
            holder.nameText = (TextView) view.findViewById(R.id.bookNameTextView);
            holder.authorText = (TextView) view.findViewById(R.id.bookAuthorTextView);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (BookCardClickListener) convertView.getTag();
        }

        // The indices are rewritten on every bind because a recycled card may have shown another
        // book or group.
        holder.setItemIndex(position);
        holder.setGroupIndex(groupIndex);
        ImageLoader.getInstance().displayImage(NetworkUtils.getImageUrl(((MediaAsset) items.get(position)).getUri(), ""), holder.coverImage, NetworkUtils.getDisplayOptions(R.drawable.loading_cover));
        holder.nameText.setText(((MediaAsset) items.get(position)).getName());
        holder.authorText.setText(((MediaAsset) items.get(position)).getPath());
        // A new touch listener is set on each bind, and it finds the click handler through the tag
        // set above.
        view.setOnTouchListener(new BookTouchListener(this));
        return view;
    }
}
