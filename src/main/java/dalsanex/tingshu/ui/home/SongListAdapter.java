/*
 * Binds the chapter maps of a SongListFragment to song_item rows. getView reuses rows through a
 * ViewHolder kept in the view tag, fills the title and size from the row's map and marks the
 * playing url in red. It then looks up the local download item by url and sets the progress
 * button's icon, progress and click listener from the item's type. The listeners it binds read the
 * same fragment's songData by position, so that list must match data.
 */
package dalsanex.tingshu.ui.home;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import dalsanex.tingshu.model.DownloadItem;
import dalsanex.tingshu.ui.ViewPagerSongList;
import dalsanex.tingshu.view.ButtonAndProgressBar;
import dalsanex.tingshutov.R;

import java.io.File;
import java.util.List;
import java.util.Map;

final class SongListAdapter extends SimpleAdapter {
    final SongListFragment fragment;
    /**
     * The rows are read from this list; getCount and getView use it rather than SimpleAdapter's
     * own fields.
     */
    List data;

    public SongListAdapter(SongListFragment songListFragment, Context context, List list, String[] from, int[] to) {
        super(context, list, R.layout.song_item, from, to);
        this.fragment = songListFragment;
        this.data = list;
    }

    public final int getCount() {
        return this.data.size();
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        // A null view means a new row: it is inflated, its child views are looked up once into the
        // holder, and the operate-area proxy is attached. A recycled row reuses its holder.
        if (view == null) {
            vh = new ViewHolder(this.fragment);
            view = ((LayoutInflater) this.fragment.context.getSystemService("layout_inflater")).inflate(R.layout.song_item, null);
            view.setTag(vh);
            vh.progressButton = (ButtonAndProgressBar) view.findViewById(R.id.file_del);
            vh.titleView = (TextView) view.findViewById(R.id.file_name);
            vh.sizeView = (TextView) view.findViewById(R.id.song_file_size);
            vh.operateLayout = (FrameLayout) view.findViewById(R.id.song_operate_layout);
            vh.operateLayout.setOnClickListener(new ProxyClickListener(this, vh));
        } else {
            vh = (ViewHolder) view.getTag();
        }
        // Guards against a position past the end of the list; such a row is returned as it was.
        if (getCount() != 0 && i < getCount()) {
            String name = (String) ((Map) this.data.get(i)).get("name");
            String url = (String) ((Map) this.data.get(i)).get("url");
            // With no playback service the title colour is left as the recycled row had it.
            if (ViewPagerSongList.playbackService != null) {
                if (url.equals(ViewPagerSongList.playbackService.getCurrentUrl())) {
                    vh.titleView.setTextColor(Color.RED);
                } else {
                    vh.titleView.setTextColor(this.fragment.getResources().getColor(R.color.listview_main_text_color));
                }
            }
            if (name != null) {
                name = name.trim();
            }
            vh.titleView.setText(name);
            vh.sizeView.setText((String) ((Map) this.data.get(i)).get("size"));
            DownloadItem byUrl = this.fragment.localCache.getDownloadItemByUrl(url);
            if (byUrl != null) {
                // Only types 1, 4 and 5 rebind the button; any other type leaves it as the
                // recycled row last had it.
                switch (byUrl.getType()) {
                    case 1:
                        // Type 1 shows the item's artist in place of the chapter name.
                        vh.titleView.setText(byUrl.getArtist());
                        long bitrate = byUrl.getBitrate();
                        long size = byUrl.getSize();
                        // bitrate is the divisor, so 0 is shown as 0% instead of dividing; for
                        // example, size 300 and bitrate 1200 give 30000 / 1200 = 25%.
                        if (bitrate == 0) {
                            vh.sizeView.setText(new StringBuilder(String.valueOf(0)).append("%").toString());
                            vh.progressButton.setProgress(0);
                        } else {
                            vh.sizeView.setText(new StringBuilder(String.valueOf((size * 100) / bitrate)).append("%").toString());
                            vh.progressButton.setProgress((int) ((100 * size) / bitrate));
                        }
                        switch (Integer.valueOf(byUrl.getType()).intValue()) {
                            case 1:
                                vh.progressButton.setBackgroundResource(R.drawable.download_icon_stop);
                                break;
                            case 4:
                                vh.sizeView.setText(R.string.download_go);
                                vh.progressButton.setBackgroundResource(R.drawable.download_icon_hover);
                                break;
                        }
                        // A tap on this button then stops the task through PlayClickListener.
                        vh.progressButton.setOnClickListener(new PlayClickListener(this.fragment, i));
                        break;
                    case 4:
                        vh.sizeView.setText(R.string.download_go);
                        vh.progressButton.setBackgroundResource(R.drawable.download_icon_hover);
                        vh.progressButton.setProgress(0);
                        // DownloadClickListener restarts a type 4 item by its music id instead of
                        // adding a new task.
                        vh.progressButton.setOnClickListener(new DownloadClickListener(this.fragment, i));
                        break;
                    case 5:
                        // The item's url is treated as a local path; if the file still exists the
                        // row gets a delete button.
                        if (new File(byUrl.getUrl()).exists()) {
                            vh.progressButton.setBackgroundResource(R.drawable.content_delete);
                            vh.progressButton.setProgress(0);
                            vh.progressButton.setOnClickListener(new DeleteClickListener(this.fragment, i));
                            break;
                        } else {
                            vh.progressButton.setBackgroundResource(R.drawable.button_download_select);
                            vh.progressButton.setProgress(0);
                            vh.progressButton.setOnClickListener(new DownloadClickListener(this.fragment, i));
                            // When the file is missing, drawing the row passes the music id to the
                            // download manager's queueDownload, and the button offers a new
                            // download.
                            this.fragment.downloadManager.queueDownload(byUrl.getMusicId());
                            break;
                        }
                }
            } else {
                // A url with no cached item gets a plain download button.
                vh.progressButton.setBackgroundResource(R.drawable.download_icon);
                vh.progressButton.setProgress(0);
                vh.progressButton.setOnClickListener(new DownloadClickListener(this.fragment, i));
            }
            // Even positions use selector_two and odd positions use selector_one, so row
            // backgrounds alternate.
            view.setBackgroundResource(i % 2 == 0 ? R.drawable.online_category_listview_item_bg_selector_two : R.drawable.online_category_listview_item_bg_selector_one);
        }
        return view;
    }
}
