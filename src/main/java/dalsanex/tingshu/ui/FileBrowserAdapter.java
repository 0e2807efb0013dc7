/*
 * Fills FileBrowserActivity's file list, one row per map in activity.items with AbsolutePath,
 * fileName and musicpos entries. getView picks an icon for the root entry, the parent link,
 * folders and audio files. It paints an audio row red when its playlist entry's url matches the
 * playback service's current url. FileBrowserHandler calls notifyDataSetChanged on this adapter to
 * redraw the rows.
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

import dalsanex.tingshu.model.MusicItem;
import dalsanex.tingshutov.R;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Row count comes from activity.items, not from the list passed to the constructor.
 */
final class FileBrowserAdapter extends SimpleAdapter {
	private final FileBrowserActivity activity;

	public FileBrowserAdapter(FileBrowserActivity activity, Context context, List data, String[] from, int[] to) {
		super(context, data, R.layout.download_item, from, to);
		this.activity = activity;
	}

	/**
	 * Requires items to be non-null.
	 */
	public final int getCount() {
		return this.activity.items.size();
	}

	public final View getView(int position, View view, ViewGroup parent) {
		final FileViewHolder holder;

		// A recycled row keeps its FileViewHolder in its tag, so the two findViewById lookups run
		// only when a row is first inflated.
		if (view == null) {
			holder = new FileViewHolder();
			view = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.file_row, null);
			holder.icon = (ImageView) view.findViewById(R.id.file_image);
			holder.name = (TextView) view.findViewById(R.id.songname);
			view.setTag(holder);
		} else {
			holder = (FileViewHolder) view.getTag();
		}

		// Rows outside items keep the text, icon and background of the recycled view.
		if (activity.items != null && activity.items.size() != 0 && position < activity.items.size()) {
			Map<String, Object> map = (Map<String, Object>) activity.items.get(position);
			String mPath = (String) map.get("AbsolutePath");
			// musicpos indexes musicItems; a negative value means the file is not in the playlist
			// and gets the normal colour.
			int ipos = (Integer) map.get("musicpos"); // 当前歌曲在播放列表中的id

			if (ipos >= 0) {
				final MusicItem info = activity.musicItems.get(ipos);
				String url = info.url;
				if (activity.playbackService != null) {
					// If playbackService is null, the text colour is not set, so the recycled row
					// keeps its old colour.
					if (url.equals(activity.playbackService.getCurrentUrl())) {
						holder.name.setTextColor(Color.RED);
					} else {
						holder.name.setTextColor(activity.getResources().getColor(R.color.listview_main_text_color));
					}
				}
			} else {
				holder.name.setTextColor(activity.getResources().getColor(R.color.listview_main_text_color));
			}

			// Three path shapes get fixed icons: exactly "/" is the root entry, a path ending in
			// "/.." (found after index 0) is the parent link, and a real directory gets the folder
			// icon.
			if (mPath.equals("/")) {
				holder.name.setText((String) ((Map<String, Object>) activity.items.get(position)).get("fileName"));
				holder.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.goroot));
			} else {
				// For "/sdcard/..", lastIndexOf gives 7 and the length is 10 = 7 + 3, so it
				// matches; "/.." alone gives index 0 and fails the > 0 test.
				if (mPath.lastIndexOf("/..") > 0 && mPath.length() == mPath.lastIndexOf("/..") + 3) {
					holder.name.setText((String) ((Map<String, Object>) activity.items.get(position)).get("fileName"));
					holder.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.back));
				} else {
					File file = new File(mPath);
					if (file.isDirectory()) {
						holder.name.setText((String) ((Map<String, Object>) activity.items.get(position)).get("fileName"));
						holder.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.folder));
					} else if (file.getName().endsWith(".mp3") || file.getName().endsWith(".MP3")
							|| file.getName().endsWith(".wma") || file.getName().endsWith(".WMA")) {
						// Reached only for the four listed suffixes; files with other extensions
						// keep the recycled row's icon and text.
						holder.icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.app_music));
						String title = FileBrowserActivity.extractFileName(file.getName());
						if (title != null) {
							holder.name.setText(FileBrowserActivity.extractPath(title));
						}
					}
				}
			}
			view.setBackgroundResource(position % 2 == 0 ? R.drawable.online_category_listview_item_bg_selector_two : R.drawable.online_category_listview_item_bg_selector_one);
		}

		return view;
	}
}
