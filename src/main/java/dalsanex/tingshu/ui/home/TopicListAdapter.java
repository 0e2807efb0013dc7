/*
 * Binds fragment.listTopics to the main list, one row per topic with its cover, title and author.
 * Each row is inflated once and keeps a TopicClickListener as its tag, which serves as the view
 * holder; every bind rewrites the listener's position, so ItemTouchListener and the click open the
 * record the row now shows. getItem and getItemId return no real data.
 */
package dalsanex.tingshu.ui.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dalsanex.tingshu.model.BookRecord;
import dalsanex.tingshu.utils.NetworkUtils;
import dalsanex.tingshutov.R;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 列表数据项适配器
 */
final class TopicListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    final TopicFragment fragment;

    public TopicListAdapter(TopicFragment topicfragment, Context context) {
        super();
        fragment = topicfragment;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Read live from the fragment, so the list must be filled before UpdateViewRunnable sets
        // this adapter.
        return fragment.listTopics.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicClickListener listener = null;
        // A fresh row gets its views looked up once and stored on the listener; a recycled row
        // reuses them from its tag.
        if (convertView == null) {
            listener = new TopicClickListener(fragment, (byte) 0);
            convertView = inflater.inflate(R.layout.home_topic_list_item, null);
            listener.itemLayout = (LinearLayout) convertView.findViewById(R.id.topicListItemLinearLayout);
            listener.coverView = (ImageView) convertView.findViewById(R.id.imageViewItem);
            listener.titleView = (TextView) convertView.findViewById(R.id.titleTextView);
            listener.descView = (TextView) convertView.findViewById(R.id.descTextView);
            convertView.setTag(listener);
        } else {
            listener = (TopicClickListener) convertView.getTag();
        }

        // With no topics the row is returned without binding any data.
        if (fragment.listTopics == null || fragment.listTopics.size() == 0) {
            return convertView;
        }

        listener.position = position;

        // The cover URL gets the "_118x162" suffix, and loading_cover shows until the image
        // arrives.
        ImageLoader.getInstance()
            .displayImage(
                NetworkUtils.getImageUrl(((BookRecord) fragment.listTopics.get(position)).getCover(),
                    "_118x162"), listener.coverView,
                NetworkUtils.getDisplayOptions(R.drawable.loading_cover));
        // The inner layout is tagged with its position as an Integer, separate from the row's
        // listener tag.
        listener.itemLayout.setTag(Integer.valueOf(position));
        listener.titleView.setText(((BookRecord) fragment.listTopics.get(position)).getTitle());
        listener.descView.setText(((BookRecord) fragment.listTopics.get(position)).getAuthor());

        // 设置背景
        TopicFragment.setItemBackground(convertView, position);

        // The touch listener reads the row's tag when touched, so it needs no position of its own.
        convertView.setOnTouchListener(new ItemTouchListener(this));
        return convertView;
    }
}
