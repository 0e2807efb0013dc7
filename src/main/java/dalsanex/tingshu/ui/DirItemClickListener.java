/*
 * Handles taps in the directory picker list. An entry whose path ends in "/.." loads the parent
 * directory, an entry that is a directory loads that directory, and any other entry is ignored.
 */
package dalsanex.tingshu.ui;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.util.HashMap;

final class DirItemClickListener implements AdapterView.OnItemClickListener {

    final DownloadedDirSelectActivity activity;

    DirItemClickListener(DownloadedDirSelectActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView parent, View view,
            int position, long id) {
        @SuppressWarnings("unchecked")
        HashMap<String, Object> item = (HashMap<String, Object>) activity.listView
                .getAdapter().getItem(position);
        String dirAbsolutePath = (String) item.get("AbsolutePath");
        // indexOfDoubleDots > 0 excludes a bare "/..". The length check requires "/.." to be the
        // end of the path, so "/a/..b" is not treated as going up.
        int indexOfDoubleDots = dirAbsolutePath.lastIndexOf("/..");
        // a path ending in "/.." goes up to the parent directory
        if (indexOfDoubleDots > 0
                && dirAbsolutePath.length() == indexOfDoubleDots + 3) {
            String superDir = dirAbsolutePath.substring(0, indexOfDoubleDots);
            int indexOfSlash = superDir.lastIndexOf('/');
            if (indexOfSlash >= 0) {
                // Trims the last path element: "/sdcard/books/.." gives "/sdcard/books" and then
                // "/sdcard". "/sdcard/.." gives "/sdcard" with its slash at index 0, and Math.max
                // keeps "/" instead of an empty path.
                superDir = superDir.substring(0, Math.max(indexOfSlash, 1));
            }
            this.activity.loadDirectory(superDir);
            this.activity.dirAdapter.notifyDataSetChanged();
        } else {
            File perhapsADir = new File(dirAbsolutePath);
            if (perhapsADir.isDirectory()) {
                this.activity.loadDirectory(dirAbsolutePath);
                this.activity.dirAdapter.notifyDataSetChanged();
            }
        }
    }
}
