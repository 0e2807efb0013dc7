/*
 * Adapter for the downloaded-items list; it draws each row from the activity's trackList. A row
 * shows the name, a size string and a delete icon bound to that row's position, and the name turns
 * red for the track the playback service is playing. Rows are reused through a
 * DownloadedItemHolder kept as the view tag.
 */
package dalsanex.tingshu.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import dalsanex.tingshutov.R;

import java.util.List;
import java.util.Map;

/**
 * Rows come from the activity's trackList, not from the map list passed to the superclass.
 */
final class DownloadedDirAdapter extends SimpleAdapter {

    final DownloadedDirActivity activity;

    public DownloadedDirAdapter(DownloadedDirActivity activity,
            Context context, List<? extends Map<String, ?>> data,
            String[] from, int[] to) {
        super(context, data, R.layout.downloaded_item, from, to);
        this.activity = activity;
    }

    public final int getCount() {
        int downloadedSongsCnt = this.activity.trackList.size();
        return downloadedSongsCnt;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        DownloadedItemHolder holder;
        if (convertView == null) {
            holder = new DownloadedItemHolder();
            LayoutInflater inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.downloaded_item, null);
            convertView.setTag(holder);
            holder.deleteIcon = (ImageView)convertView.findViewById(R.id.file_del);
            holder.nameText = (TextView)convertView.findViewById(R.id.file_name);
            holder.importedText = (TextView)convertView.findViewById(R.id.is_imported);
        } else {
            holder = (DownloadedItemHolder)convertView.getTag();
        }
        // A fresh listener is set on every bind because a reused view may have belonged to another
        // position; the delete dialog acts on this position.
        holder.deleteIcon.setOnClickListener(new DeleteItemClickListener(this.activity, position));
        holder.nameText.setText(this.activity.trackList.get(position).getArtist());
        // The URL field is compared with the service's current file path; it is the same path that
        // ConfirmItemDeleteListener deletes from disk.
        String itemTitle = this.activity.trackList.get(position).getUrl();
        // Without a playback service, the text colour is left as the reused view had it.
        if (this.activity.playbackService != null) {
            // highlight the item that is currently playing
            if (itemTitle.equals(this.activity.playbackService.getCurrentFilePath())) {
                holder.nameText.setTextColor(Color.RED);
            } else {
                holder.nameText.setTextColor(this.activity.getResources().getColor(R.color.listview_main_text_color));
            }
        }
        // getBitrate supplies the value passed to formatSize for the size column.
        long itemLength = this.activity.trackList.get(position).getBitrate();
        TextView textView = holder.importedText;
        String lengthStr = DownloadedDirActivity.formatSize(itemLength);
        textView.setText(lengthStr);
        // Even rows use the "two" selector and odd rows the "one" selector.
        int resId = position % 2 == 0 ? R.drawable.online_category_listview_item_bg_selector_two : R.drawable.online_category_listview_item_bg_selector_one;
        convertView.setBackgroundResource(resId);
        return convertView;
    }
}
