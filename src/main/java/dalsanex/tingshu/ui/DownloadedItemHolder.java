/*
 * Holds a downloaded row's name, size and delete views, kept as the view tag.
 */
package dalsanex.tingshu.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class DownloadedItemHolder {

    TextView importedText;
    TextView nameText;
    ImageView deleteIcon;
}
