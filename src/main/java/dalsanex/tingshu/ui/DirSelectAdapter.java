/*
 * Adapter for the directory picker list; it draws each row from the activity's dirItems maps. Rows
 * are inflated once and reused through a DirItemHolder stored as the view tag. Each row gets the
 * root icon for "/", a back icon for a path ending in "/..", a folder icon for a directory and no
 * icon otherwise, plus alternating backgrounds.
 */
package dalsanex.tingshu.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import dalsanex.tingshutov.R;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Rows come from activity.dirItems. Each map holds "AbsolutePath" and "fileName".
 */
final class DirSelectAdapter extends SimpleAdapter {

    final DownloadedDirSelectActivity activity;

    public DirSelectAdapter(DownloadedDirSelectActivity activity,
            Context context,
            List<? extends Map<String, ?>> data,
            String[] from, int[] to) {
        super(context, data, R.layout.download_item, from, to);
        this.activity = activity;
    }

    /**
     * The count follows dirItems rather than the data list given to the constructor.
     */
    public final int getCount() {
        return this.activity.dirItems.size();
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        DirItemHolder holder;
        // A row view is inflated only when there is none to reuse, and its child views are looked
        // up once and kept in the holder.
        if (convertView == null) {
            holder = new DirItemHolder();
            LayoutInflater inflater = (LayoutInflater) this.activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.file_row, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.file_image);
            holder.nameText = (TextView) convertView.findViewById(R.id.songname);
            convertView.setTag(holder);
        } else {
            holder = (DirItemHolder) convertView.getTag();
        }
        // A position beyond dirItems leaves the row view untouched, including its background.
        if ((this.activity.dirItems != null)
                && this.activity.dirItems.size() != 0
                && position < this.activity.dirItems.size()) {
            String absolutePath = (String) this.activity.dirItems.get(position).get("AbsolutePath");
            // Checked before the "/.." test so the root entry shows its own icon.
            if (absolutePath.equals("/")) {
                holder.nameText.setText((String) this.activity.dirItems.get(position).get("fileName"));
                holder.icon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.goroot));
            } else {
                int index = absolutePath.lastIndexOf("/..");
                // For a path not ending in "/..", the folder icon is set only for a directory.
                // Any other entry shows its name with no icon.
                if (index <= 0 || absolutePath.length() != index + 3) {
                    File perhaps_dir = new File(absolutePath);
                    if (perhaps_dir.isDirectory()) {
                        holder.nameText.setText((String) this.activity.dirItems.get(position).get("fileName"));
                        holder.icon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.folder));
                    } else {
                        holder.nameText.setText((String) this.activity.dirItems.get(position).get("fileName"));
                        // Clearing the icon matters because a reused row may still show a folder
                        // image.
                        holder.icon.setImageDrawable(null);
                    }
                } else {
                    // A path ending in "/.." is the up entry, shown with the back icon.
                    holder.nameText.setText((String) this.activity.dirItems.get(position).get("fileName"));
                    holder.icon.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.back));
                }
            }
            // Even positions get the "two" selector and odd ones the "one" selector, giving
            // striped rows. It is set on every bind because a reused view may carry the other
            // stripe.
            int resId = position % 2 == 0 ? R.drawable.online_category_listview_item_bg_selector_two : R.drawable.online_category_listview_item_bg_selector_one;
            convertView.setBackgroundResource(resId);
        }
        return convertView;
    }
}
