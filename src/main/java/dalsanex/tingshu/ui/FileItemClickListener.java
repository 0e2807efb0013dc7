/*
 * Handles taps in the file browser list: a ".." entry goes up one directory, a directory is
 * opened, and a file is played from the current folder's playlist. Listing and playlist state live
 * in FileBrowserActivity; this listener only chooses which of its methods to call.
 */
package dalsanex.tingshu.ui;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import dalsanex.tingshu.utils.Logger;

import java.io.File;
import java.util.HashMap;

final class FileItemClickListener
        implements android.widget.AdapterView.OnItemClickListener
{
    final FileBrowserActivity activity;

    FileItemClickListener(FileBrowserActivity filebrowseractivity)
    {
        activity = filebrowseractivity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        Logger.logWithTag(Log.VERBOSE, null, "onitemclick pos: " + i);
        HashMap item = (HashMap) activity.listView.getAdapter().getItem(i);
        String path = (String) item.get("AbsolutePath");
        // Example: "/sdcard/books/a/.." gives parent "/sdcard/books/a" and target "/sdcard/books";
        // a path that is just "/.." has index 0 and is not treated as going up.
        int index = path.lastIndexOf("/..");
        if (index > 0 && path.length() == index + 3)
        {
            // 点击的是上一级目录项
            String parent = path.substring(0, index);
            int slash = parent.lastIndexOf('/');
            String target = parent;
            // Without a slash, the parent itself is loaded.
            if (slash >= 0)
                target = parent.substring(0, slash);
            activity.loadDirectory(target);
            activity.adapter.notifyDataSetChanged();
            return;
        }
        // Anything that is not a directory, including a path that does not exist, is handled as a
        // file.
        if (!(new File(path)).isDirectory())
        {
            // 播放服务未连接时不处理；连接回调也在UI线程，在此等待会卡死界面
            if (!activity.serviceConnected)
            {
                return;
            }

            // Unless needsRefresh is set, pendingItems is refilled from musicItems before musicpos is used as an
            // index into it.
            if (!activity.needsRefresh)
            {
                activity.pendingItems.clear();
                activity.pendingItems.addAll(activity.musicItems);
                activity.openPlaylist(activity.pendingItems, activity.currentPath);
                activity.markNeedsRefresh();
            }
            // musicpos indexes pendingItems; a position at or past its size is ignored.
            int pos = ((Integer) item.get("musicpos")).intValue();
            if (activity.pendingItems.size() > pos)
                activity.playItem(pos);
        } else
        {
            activity.loadDirectory(path);
            activity.adapter.notifyDataSetChanged();
            return;
        }
    }
}
