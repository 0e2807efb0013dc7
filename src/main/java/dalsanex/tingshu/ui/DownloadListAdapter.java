/*
 * Turns each map in DownloadingList.taskList into a row showing name, size rounded up to
 * kilobytes, state icon and percent progress. Row views are recycled through DownloadViewHolder.
 * Callers change taskList and then call notifyDataSetChanged to redraw.
 */
package dalsanex.tingshu.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import dalsanex.tingshu.download.DownloadService;
import dalsanex.tingshutov.R;

import java.util.List;
import java.util.Map;

/**
 * Rows come from downloadingList.taskList, not from the list passed to the constructor.
 */
final class DownloadListAdapter extends SimpleAdapter
{
    final DownloadingList downloadingList;

    public DownloadListAdapter(DownloadingList downloadinglist, Context context, List list, String as[], int ai[])
    {
        super(context, list, R.layout.download_item, as, ai);
        downloadingList = downloadinglist;
    }

    @Override
    public final int getCount()
    {
        return downloadingList.taskList.size();
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        DownloadViewHolder holder;
        // A new view is inflated, and its child views are cached in a holder set as its tag; a
        // recycled view gets its holder back from the tag, so findViewById runs once per view.
        if (view == null)
        {
            holder = new DownloadViewHolder();
            view = ((LayoutInflater) downloadingList.getSystemService("layout_inflater")).inflate(R.layout.download_item, null);
            holder.fileName = (TextView) view.findViewById(R.id.file_name);
            holder.fileSize = (TextView) view.findViewById(R.id.file_size);
            holder.statusIcon = (ImageView) view.findViewById(R.id.file_status);
            holder.progressText = (TextView) view.findViewById(R.id.file_progress);
            holder.progressBar = (ProgressBar) view.findViewById(R.id.progress_horizontal);
            view.setTag(holder);

        } else
        {
            holder = (DownloadViewHolder) view.getTag();
        }
        // If taskList shrank after getCount was read, the position can be past the end; the view
        // is then returned without being filled.
        if (downloadingList.taskList == null || downloadingList.taskList.size() == 0 || i >= downloadingList.taskList.size())
        {
            return view;
        }
        // Each task map must hold Long sizes and an Integer state under these keys, or the casts
        // throw.
        long l = ((Long) ((Map) downloadingList.taskList.get(i)).get(DownloadService.KEY_FILE_SIZE)).longValue();
        long l1 = ((Long) ((Map) downloadingList.taskList.get(i)).get(DownloadService.KEY_DOWNLOADED_SIZE)).longValue();
        int j = (Integer) ((Map) downloadingList.taskList.get(i)).get(DownloadService.KEY_STATE);
        holder.fileName.setText((String) ((Map) downloadingList.taskList.get(i)).get(DownloadService.KEY_FILE_NAME));
        long l2;
        // Example: 2049 bytes gives 2 plus 1 for the remainder, shown as 3k; 2048 bytes shows 2k.
        if (l % 1024L == 0L)
            l2 = 0L;
        else
            l2 = 1L;
        // 文件大小以k为单位向上取整
        long sizeKb = l / 1024L + l2;
        if (holder.fileSize != null)
            holder.fileSize.setText(sizeKb + "k");
        // Only states 1 and 4 set an icon; for any other state a recycled view keeps the icon it
        // had.
        if (j == 1)
            holder.statusIcon.setImageResource(R.drawable.downloading_now);
        else
        if (j == 4)
            holder.statusIcon.setImageResource(R.drawable.downloading_paused);
        // A zero file size shows 0% instead of dividing by zero; otherwise, e.g., 512 of 2048
        // bytes gives 25%.
        if (l == 0L)
        {
            holder.progressText.setText("0%");
            holder.progressBar.setProgress(0);
        } else
        {
            long l3 = 100L * l1 / l;
            holder.progressText.setText(l3 + "%");
            holder.progressBar.setProgress((int) (100L * l1 / l));
        }
        if (i % 2 == 0)
            view.setBackgroundResource(R.drawable.online_category_listview_item_bg_selector_two);
        else
            view.setBackgroundResource(R.drawable.online_category_listview_item_bg_selector_one);
        return view;

    }

    @Override
    public final void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
    }
}
