/*
 * Does no work of its own off the UI thread; it only posts FileListAdapterRunnable to attach the
 * adapter.
 */
package dalsanex.tingshu.ui;

final class FileListLoadThread extends Thread
{
    final FileBrowserActivity activity;

    FileListLoadThread(FileBrowserActivity filebrowseractivity)
    {
        activity = filebrowseractivity;
    }

    public final void run()
    {
        activity.runOnUiThread(new FileListAdapterRunnable(this));
    }
}
