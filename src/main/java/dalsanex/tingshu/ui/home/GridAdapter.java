package dalsanex.tingshu.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import dalsanex.tingshu.model.BookRecord;
import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshu.view.ViewUtils;
import dalsanex.tingshutov.R;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Grid适配器
 */
public final class GridAdapter extends BaseAdapter {
    private Context context;
    LayoutInflater inflater;
    final TopicFragment fragment;

    public GridAdapter(TopicFragment topicfragment, Context context1) {
        super();
        fragment = topicfragment;
        context = context1;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return fragment.gridTopics.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the BookRecord; callers needing the record read
        // gridTopics directly.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is; only a missing one is inflated, with no parent.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.home_gridview_item, null);
        }

        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageViewitem);
        // A new listener is built on every bind so a recycled cell always points at the position
        // it now shows.
        GridItemClickListener listener = new GridItemClickListener(fragment, (byte) 0);
        listener.position = position;
        // The listener is kept only as the tag; the handler registered on the view is the shared
        // touch listener on the next line.
        imageView.setTag(listener);
        imageView.setOnTouchListener(ViewUtils.ImageViewOnTouchListener);
        // The cover URL gets the "_338x170" suffix, and loading_cover_smalll shows until the image
        // arrives.
        ImageLoader.getInstance().displayImage(
                NetworkUtils.getImageUrl(((BookRecord) fragment.gridTopics.get(position)).getCover(),
                "_338x170"), imageView,
                NetworkUtils.getDisplayOptions(R.drawable.loading_cover_smalll));
        return convertView;
    }
}
