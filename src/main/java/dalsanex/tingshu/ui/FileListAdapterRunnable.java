package dalsanex.tingshu.ui;

final class FileListAdapterRunnable implements Runnable
{
    final FileListLoadThread thread;

    FileListAdapterRunnable(FileListLoadThread filelistloadthread)
    {
        thread = filelistloadthread;
    }

    public final void run()
    {
        // The adapter is attached before selectPlayingItem selects the list.
        thread.activity.setListAdapter(thread.activity.adapter);
        thread.activity.selectPlayingItem();
    }
}
