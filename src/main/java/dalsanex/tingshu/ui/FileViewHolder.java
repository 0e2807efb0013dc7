/*
 * Caches a row's icon and name views in the row's tag for FileBrowserAdapter.
 */
package dalsanex.tingshu.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class FileViewHolder {
	ImageView icon;
	TextView name;
	
	FileViewHolder() {
		
	}
}
