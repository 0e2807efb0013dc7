/*
 * Holds a directory row's icon and name views, kept as the row view's tag.
 */
package dalsanex.tingshu.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class DirItemHolder {

    ImageView icon;
    TextView nameText;

}
