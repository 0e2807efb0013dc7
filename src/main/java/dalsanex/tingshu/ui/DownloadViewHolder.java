/*
 * Holds the child views of one download row; it is stored as the row's tag so DownloadListAdapter
 * can refill recycled rows.
 */
package dalsanex.tingshu.ui;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class DownloadViewHolder
{

    ProgressBar progressBar;
    TextView progressText;
    TextView fileName;
    TextView fileSize;
    ImageView statusIcon;

    DownloadViewHolder()
    {
    }
}
